/* Stand-in for the designer's value editor pane: one or more editors, one shown at a time. */
package com.fr.editor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import com.fr.design.event.UIObserverListener;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.editor.editor.Editor;
import com.fr.general.ComparatorUtils;

/**
 * Shows one of its editors. Where there are several, a combo of their names at the west chooses
 * the current one.
 */
public class ValueEditorPane extends JPanel {

    private Editor[] editors;
    private Editor currentEditor;
    private UIComboBox chooser;
    private UIObserverListener changeListener;

    public ValueEditorPane(Editor[] editors) {
        super(new BorderLayout());
        this.editors = editors;
        this.currentEditor = editors[0];
        final CardLayout cardLayout = new CardLayout();
        final JPanel cardPane = new JPanel(cardLayout);
        String[] names = new String[editors.length];
        for (int i = 0; i < editors.length; i++) {
            names[i] = editors[i].getName();
            cardPane.add(editors[i], String.valueOf(i));
        }
        if (editors.length > 1) {
            chooser = new UIComboBox(names);
            chooser.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int index = chooser.getSelectedIndex();
                    if (ValueEditorPane.this.editors[index] != currentEditor) {
                        currentEditor = ValueEditorPane.this.editors[index];
                        cardLayout.show(cardPane, String.valueOf(index));
                        if (changeListener != null) {
                            changeListener.doChange();
                        }
                    }
                }
            });
            add(chooser, BorderLayout.WEST);
        }
        add(cardPane, BorderLayout.CENTER);
    }

    public Editor getCurrentEditor() {
        return currentEditor;
    }

    /**
     * The first editor that accepts the value becomes current and shows it.
     */
    public void populate(Object value) {
        for (int i = 0; i < editors.length; i++) {
            if (editors[i].accept(value)) {
                show(i, value);
                return;
            }
        }
    }

    /**
     * The editor of that name becomes current and shows the value.
     */
    public void populate(Object value, String editorName) {
        for (int i = 0; i < editors.length; i++) {
            if (ComparatorUtils.equals(editors[i].getName(), editorName)) {
                show(i, value);
                return;
            }
        }
    }

    /**
     * The current editor's value.
     */
    public Object update() {
        return currentEditor.getValue();
    }

    /**
     * The current editor's value and its shown text.
     */
    public Object[] update(boolean withShownText) {
        return new Object[]{currentEditor.getValue(), currentEditor.getShownText()};
    }

    /**
     * The listener is told when the current editor changes.
     */
    public void registerChangeListener(UIObserverListener listener) {
        this.changeListener = listener;
    }

    private void show(int index, Object value) {
        if (chooser != null) {
            chooser.setSelectedIndex(index);
        }
        editors[index].populate(value);
    }
}
