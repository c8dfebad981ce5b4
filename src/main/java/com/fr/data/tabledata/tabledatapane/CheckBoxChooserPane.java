package com.fr.data.tabledata.tabledatapane;

import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.dialog.BasicPane;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Lists names with a check box each. The column, measure and dimension dialogs share it; the text
 * they read and write separates the names with ",".
 */
abstract class CheckBoxChooserPane extends BasicPane {
    private static final String DELIMETER = ",";
    private JCheckBox[] checkBoxes;

    protected CheckBoxChooserPane(String[] names) {
        // The layout is one column with as many rows as there are names.
        JPanel listPane = new JPanel(new GridLayout(0, 1));
        checkBoxes = new JCheckBox[names.length];
        for (int i = 0; i < names.length; i++) {
            checkBoxes[i] = new JCheckBox(names[i]);
            listPane.add(checkBoxes[i]);
        }
        JPanel northPane = new JPanel(new BorderLayout());
        // The list sits at NORTH, so the boxes keep their own height at the top instead of
        // stretching to fill the scroll pane.
        northPane.add(listPane, BorderLayout.NORTH);
        this.add(new UIScrollPane(northPane), BorderLayout.CENTER);
    }

    /**
     * Checks the names found in a comma-separated text and unchecks the others.
     */
    public void populate(String text) {
        // Matching is on whole names. "A, B" checks only A, because " B" matches no name. An empty
        // text splits to [""], so it checks nothing unless some name is empty. A null text throws.
        List<String> chosen = Arrays.asList(text.split(DELIMETER));
        for (JCheckBox checkBox : checkBoxes) {
            checkBox.setSelected(chosen.contains(checkBox.getText()));
        }
    }

    /**
     * The checked names, in list order, joined with ",".
     */
    public String update() {
        StringBuilder text = new StringBuilder();
        for (Object name : getVector()) {
            // The comma goes only between names. With A and C checked the result is "A,C"; with
            // none checked it is "".
            if (text.length() > 0) {
                text.append(DELIMETER);
            }
            text.append(name);
        }
        return text.toString();
    }

    /**
     * The checked names, in list order.
     */
    public Vector getVector() {
        Vector<String> chosen = new Vector<String>();
        for (JCheckBox checkBox : checkBoxes) {
            if (checkBox.isSelected()) {
                chosen.add(checkBox.getText());
            }
        }
        return chosen;
    }
}
