package com.fr.data.tabledata.tabledatapane;

import com.fr.data.impl.sap.SAPUtils;
import com.fr.general.Inter;

/**
 * Lists the columns of one table of an SAP connection, with a check box each, for the simple general
 * query. getVector gives the chosen column names in table order.
 */
public class SAPColumnChooserPane extends CheckBoxChooserPane {

    public SAPColumnChooserPane(String connectionName, String tableName) {
        // The column names are fetched from the connection each time the pane is built.
        super(SAPUtils.getTableColumnNames(connectionName, tableName));
    }

    @Override
    protected String title4PopupWindow() {
        return Inter.getLocText("Columns_choosed");
    }
}
