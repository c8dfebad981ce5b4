/* Stand-in for the designer's user interface constants. */
package com.fr.constants;

import java.awt.Color;

/**
 * Colours shared by the panes.
 */
public interface UIConstants {

    /** The colour of the lines around editing areas. */
    Color LINE_COLOR = new Color(153, 153, 153);
}
