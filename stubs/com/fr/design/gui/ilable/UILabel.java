/* Stand-in for the designer's label. */
package com.fr.design.gui.ilable;

import javax.swing.JLabel;

/**
 * The designer's label.
 */
public class UILabel extends JLabel {

    public UILabel() {
        super();
    }

    public UILabel(String text) {
        super(text);
    }

    public UILabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }
}
