/* Stand-in for the designer's table editor: a table with a toolbar of its model's actions. */
package com.fr.design.gui.itableeditorpane;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.fr.base.Parameter;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.itoolbar.UIToolbar;

/**
 * Edits the rows of a ParameterTableModel: a toolbar with a button per model action, the table
 * below it.
 */
public class UITableEditorPane<T> extends JPanel {

    private ParameterTableModel model;
    private JTable table;

    public UITableEditorPane(ParameterTableModel model) {
        super(new BorderLayout());
        this.model = model;
        table = new JTable(model);
        model.table = table;
        final UITableEditAction[] actions = model.createAction();
        UIToolbar toolbar = new UIToolbar();
        for (int i = 0; i < actions.length; i++) {
            UIButton button = new UIButton((String) actions[i].getValue(Action.NAME));
            button.setAction(actions[i]);
            toolbar.add(button);
            actions[i].checkEnabled();
        }
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                for (int i = 0; i < actions.length; i++) {
                    actions[i].checkEnabled();
                }
            }
        });
        add(toolbar, BorderLayout.NORTH);
        add(new UIScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Replaces the rows.
     */
    public void populate(T[] values) {
        model.rows.clear();
        for (int i = 0; i < values.length; i++) {
            model.rows.add((Parameter) values[i]);
        }
        model.fireTableDataChanged();
    }

    /**
     * Stops any cell edit and returns the rows.
     */
    @SuppressWarnings("unchecked")
    public List<T> update() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        return new ArrayList<T>((List<T>) (List) model.rows);
    }
}
