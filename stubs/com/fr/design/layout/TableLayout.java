/* Stand-in for the designer's table layout, on info.clearthought's. */
package com.fr.design.layout;

/**
 * A table layout of column and row sizes; PREFERRED (-2.0) and FILL (-1.0) come from the base class.
 */
public class TableLayout extends info.clearthought.layout.TableLayout {

    public TableLayout(double[] columnSizes, double[] rowSizes) {
        super(columnSizes, rowSizes);
    }
}
