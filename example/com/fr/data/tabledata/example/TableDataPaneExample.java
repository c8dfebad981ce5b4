package com.fr.data.tabledata.example;

import com.fr.data.AbstractTableData;
import com.fr.data.tabledata.tabledatapane.AbstractTableDataPane;
import com.fr.data.tabledata.tabledatapane.SAPTableDataPane;
import com.fr.data.tabledata.tabledatapane.XMLATableDataPane;
import com.fr.dialog.DialogActionAdapter;
import com.fr.file.DatasourceManager;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.SwingUtilities;

/**
 * Plays the designer's part for one data set editor: fills the data source list from a connections
 * file, shows the SAP or the XMLA pane, prints the data set built on OK and shows the pane again on
 * it, as the designer does when a data set is edited again. Cancel ends.
 * <p>
 * Arguments: SAP or XMLA, then the connections file.
 */
public class TableDataPaneExample {

    public static void main(final String[] args) throws Exception {
        // The connections load before the event thread builds any pane, so each new pane finds
        // them in the data source list.
        InputStream in = new FileInputStream(args[1]);
        DatasourceManager.getInstance().load(in);
        in.close();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AbstractTableData tableData = null;
                do {
                    // Each round builds a new pane and fills it with the data set from the round
                    // before. The loop ends only when edit gives back null, which is on Cancel.
                    tableData = edit("SAP".equalsIgnoreCase(args[0]) ? new SAPTableDataPane() : new XMLATableDataPane(), tableData);
                } while (tableData != null);
            }
        });
        // The AWT threads can keep the VM running after the last window closes, so the example
        // ends the VM itself.
        System.exit(0);
    }

    /**
     * Shows the pane on the data set, if any, and gives back the one built on OK, or null on Cancel.
     */
    private static AbstractTableData edit(final AbstractTableDataPane pane, AbstractTableData tableData) {
        if (tableData != null) {
            pane.populateBean(tableData);
        }
        // This is a one-element holder that the adapter can write. It stays null unless OK is
        // pressed.
        final AbstractTableData[] result = new AbstractTableData[1];
        // This relies on setVisible of the modal window returning only once the window closes.
        // result[0] is read only after that.
        pane.showMediumWindow(null, new DialogActionAdapter() {
            public void doOk() {
                result[0] = pane.updateBean();
                System.out.println(result[0]);
            }
        }).setVisible(true);
        return result[0];
    }
}
