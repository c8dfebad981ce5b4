/* Stand-in for the designer's table layout helper. */
package com.fr.design.layout;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Builds panels laid out as tables.
 */
public class TableLayoutHelper {

    private TableLayoutHelper() {
    }

    /**
     * A panel holding the rows of components in a table of the given row and column sizes; a null
     * cell stays empty.
     */
    public static JPanel createTableLayoutPane(Component[][] rows, double[] rowSizes, double[] columnSizes) {
        JPanel pane = new JPanel(new TableLayout(columnSizes, rowSizes));
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length; column++) {
                if (rows[row][column] != null) {
                    pane.add(rows[row][column], column + "," + row);
                }
            }
        }
        return pane;
    }
}
