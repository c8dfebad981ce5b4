package com.fr.data.tabledata.tabledatapane;

import com.fr.data.AbstractTableData;
import com.fr.dialog.BasicPane;

/**
 * Base of the data set editors. The designer shows a data set in the pane through populateBean and
 * takes the data set built from what was entered back through updateBean.
 */
public abstract class AbstractTableDataPane<T extends AbstractTableData> extends BasicPane {

    /**
     * Shows the given data set in the pane.
     */
    public abstract void populateBean(T tableData);

    /**
     * Builds a new data set from what the pane holds.
     */
    public abstract T updateBean();
}
