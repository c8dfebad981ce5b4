/* Stand-in for the server's cube data set: it holds what the pane sets; it runs no query. */
package com.fr.data.impl.multidimensional.finebi;

import com.fr.data.impl.multidimensional.MultiDimensionTableData;

/**
 * A simple query of one cube of a cube connection.
 */
public class FineBiCubeTableData extends MultiDimensionTableData {

    public boolean isFineBIData() {
        return true;
    }
}
