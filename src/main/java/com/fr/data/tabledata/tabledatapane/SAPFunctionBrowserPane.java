package com.fr.data.tabledata.tabledatapane;

import com.fr.data.impl.sap.SAPUtils;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.dialog.BasicPane;
import com.fr.general.Inter;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * Lists the functions an SAP connection offers; update gives the name of the one chosen, null when
 * none is.
 */
public class SAPFunctionBrowserPane extends BasicPane {
    private JList functionList;

    public SAPFunctionBrowserPane(String connectionName) {
        functionList = new JList(SAPUtils.getFunctionNames(connectionName));
        // Single selection means update gives at most one name.
        functionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.add(new UIScrollPane(functionList), BorderLayout.CENTER);
    }

    public String update() {
        // The result is null when nothing is chosen, so callers must handle null.
        return (String)functionList.getSelectedValue();
    }

    @Override
    protected String title4PopupWindow() {
        return Inter.getLocText("Function");
    }
}
