/* Stand-in for the designer's value editor: one component that edits one kind of value. */
package com.fr.editor.editor;

import javax.swing.JComponent;

/**
 * Edits a value of type T. The component's name is the editor's name, shown where a
 * ValueEditorPane offers several editors.
 */
public abstract class Editor<T> extends JComponent {

    public abstract T getValue();

    public abstract void setValue(T value);

    /**
     * Whether this editor can show the value.
     */
    public abstract boolean accept(Object value);

    /**
     * Shows a value this editor accepts. An editor accepting values other than T overrides this.
     */
    @SuppressWarnings("unchecked")
    public void populate(Object value) {
        setValue((T) value);
    }

    /**
     * The value as text, "" for none.
     */
    public String getShownText() {
        T value = getValue();
        return value == null ? "" : value.toString();
    }
}
