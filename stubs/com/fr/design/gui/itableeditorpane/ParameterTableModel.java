/* Stand-in for the designer's table model of data set parameters. */
package com.fr.design.gui.itableeditorpane;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.fr.base.Parameter;
import com.fr.general.Inter;

/**
 * Parameter rows, with an editable name column and an editable value column.
 */
public class ParameterTableModel extends AbstractTableModel {

    List<Parameter> rows = new ArrayList<Parameter>();
    /** The table showing this model; set by UITableEditorPane, used by the remove action. */
    JTable table;

    /**
     * The toolbar actions of the table; subclasses add their own to createDBTableAction().
     */
    public UITableEditAction[] createAction() {
        return createDBTableAction();
    }

    /**
     * An add action and a remove action.
     */
    public UITableEditAction[] createDBTableAction() {
        return new UITableEditAction[]{new AddAction(), new RemoveAction()};
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int column) {
        return Inter.getLocText(column == 0 ? "Parameter" : "Value");
    }

    public boolean isCellEditable(int row, int column) {
        return true;
    }

    public Object getValueAt(int row, int column) {
        Parameter parameter = rows.get(row);
        return column == 0 ? parameter.getName() : parameter.getValue();
    }

    public void setValueAt(Object value, int row, int column) {
        Parameter parameter = rows.get(row);
        if (column == 0) {
            parameter.setName((String) value);
        } else {
            parameter.setValue(value);
        }
        fireTableCellUpdated(row, column);
    }

    /**
     * Appends an empty parameter.
     */
    private class AddAction extends UITableEditAction {
        public AddAction() {
            this.setName(Inter.getLocText("Add"));
        }

        public void checkEnabled() {
        }

        public void actionPerformed(ActionEvent e) {
            rows.add(new Parameter("", ""));
            fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        }
    }

    /**
     * Removes the selected rows; enabled while some row is selected.
     */
    private class RemoveAction extends UITableEditAction {
        public RemoveAction() {
            this.setName(Inter.getLocText("Remove"));
        }

        public void checkEnabled() {
            setEnabled(table.getSelectedRowCount() > 0);
        }

        public void actionPerformed(ActionEvent e) {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            int[] selected = table.getSelectedRows();
            for (int i = selected.length - 1; i >= 0; i--) {
                rows.remove(selected[i]);
            }
            fireTableDataChanged();
        }
    }
}
