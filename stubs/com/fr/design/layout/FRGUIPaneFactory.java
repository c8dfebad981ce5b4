/* Stand-in for the designer's factory of plain layouts and panels. */
package com.fr.design.layout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Layouts and empty panels used to build the panes.
 */
public class FRGUIPaneFactory {

    private FRGUIPaneFactory() {
    }

    public static LayoutManager createBorderLayout() {
        return new BorderLayout();
    }

    public static JPanel createBorderLayout_S_Pane() {
        return new JPanel(new BorderLayout());
    }

    /**
     * A panel laying out its components in a row to the right.
     */
    public static JPanel createRightFlowInnerContainer_S_Pane() {
        return new JPanel(new FlowLayout(FlowLayout.RIGHT));
    }

    /**
     * A panel laying out its components in a grid of the given number of columns.
     */
    public static JPanel createNColumnGridInnerContainer_S_Pane(int columns) {
        return new JPanel(new GridLayout(0, columns, 4, 4));
    }
}
