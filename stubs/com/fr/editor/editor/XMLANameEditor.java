/* Stand-in for the designer's editor choosing one name of a cube, such as a measure or a
 * dimension. */
package com.fr.editor.editor;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.general.Inter;

/**
 * Chooses one of the given names. Its value is the chosen name's one-based index (0 for none);
 * it also accepts a name, which it selects.
 */
public class XMLANameEditor extends Editor<Integer> {

    private String[] names;
    private UIComboBox comboBox;

    public XMLANameEditor(String[] names) {
        this(names, Inter.getLocText("Measure"));
    }

    public XMLANameEditor(String[] names, String editorName) {
        this.names = names;
        setName(editorName);
        setLayout(new BorderLayout());
        comboBox = new UIComboBox(names);
        add(comboBox, BorderLayout.CENTER);
    }

    public Integer getValue() {
        return Integer.valueOf(comboBox.getSelectedIndex() + 1);
    }

    public void setValue(Integer value) {
        comboBox.setSelectedIndex(value.intValue() - 1);
    }

    public boolean accept(Object value) {
        return value instanceof Integer || value instanceof String;
    }

    /**
     * A String selects that name; an Integer is a one-based index.
     */
    public void populate(Object value) {
        if (value instanceof String) {
            comboBox.setSelectedItem(value);
        } else {
            super.populate(value);
        }
    }

    /**
     * The chosen name.
     */
    public String getShownText() {
        return getColumnNameAtIndex(comboBox.getSelectedIndex());
    }

    /**
     * The name at the zero-based index, "" where there is none.
     */
    public String getColumnNameAtIndex(int index) {
        return index >= 0 && index < names.length ? names[index] : "";
    }

    public void addActionListener(ActionListener listener) {
        comboBox.addActionListener(listener);
    }
}
