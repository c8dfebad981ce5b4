/* Stand-in for the designer's line border drawn on chosen sides. */
package com.fr.design.scrollruler;

import com.fr.constants.UIConstants;

import javax.swing.border.MatteBorder;

/**
 * A one-pixel line on the sides given as a sum of TOP, LEFT, BOTTOM and RIGHT.
 */
public class ModLineBorder extends MatteBorder {

    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 4;
    public static final int RIGHT = 8;

    public ModLineBorder(int sides) {
        super(line(sides, TOP), line(sides, LEFT), line(sides, BOTTOM), line(sides, RIGHT), UIConstants.LINE_COLOR);
    }

    private static int line(int sides, int side) {
        return (sides & side) == 0 ? 0 : 1;
    }
}
