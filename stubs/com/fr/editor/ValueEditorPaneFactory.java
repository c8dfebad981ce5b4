/* Stand-in for the designer's factory of value editor panes, with plain text, number and date
 * editors. */
package com.fr.editor;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.fr.design.gui.itextfield.UITextField;
import com.fr.editor.editor.Editor;
import com.fr.general.Inter;

/**
 * Builds ValueEditorPanes.
 */
public class ValueEditorPaneFactory {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Text, number and date editors, whatever the use type.
     */
    public static ValueEditorPane createVallueEditorPaneWithUseType(int useType) {
        return createNoCRNoColumnValueEditorPane();
    }

    /**
     * Text, number and date editors.
     */
    public static ValueEditorPane createNoCRNoColumnValueEditorPane() {
        return createValueEditorPane(new Editor[]{new TextEditor(), new NumberEditor(), new DateEditor()});
    }

    public static ValueEditorPane createNumberValueEditorPane() {
        return createValueEditorPane(new Editor[]{new NumberEditor()});
    }

    public static ValueEditorPane createDateValueEditorPane() {
        return createValueEditorPane(new Editor[]{new DateEditor()});
    }

    public static ValueEditorPane createValueEditorPane(Editor[] editors) {
        return new ValueEditorPane(editors);
    }

    /**
     * An editor typing its value in a text field.
     */
    private abstract static class FieldEditor<T> extends Editor<T> {
        protected UITextField field = new UITextField();

        FieldEditor(String name) {
            setName(name);
            field.setColumns(10);
            setLayout(new BorderLayout());
            add(field, BorderLayout.CENTER);
        }
    }

    /**
     * The typed text.
     */
    private static class TextEditor extends FieldEditor<String> {
        TextEditor() {
            super(Inter.getLocText("Text"));
        }

        public String getValue() {
            return field.getText();
        }

        public void setValue(String value) {
            field.setText(value);
        }

        public boolean accept(Object value) {
            return value instanceof String;
        }
    }

    /**
     * An Integer when the text is whole, else a Double; null when it is blank or no number.
     */
    private static class NumberEditor extends FieldEditor<Number> {
        NumberEditor() {
            super(Inter.getLocText("Number"));
        }

        public Number getValue() {
            String text = field.getText().trim();
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException e) {
                try {
                    return Double.valueOf(text);
                } catch (NumberFormatException ex) {
                    return null;
                }
            }
        }

        public void setValue(Number value) {
            field.setText(value == null ? "" : value.toString());
        }

        public boolean accept(Object value) {
            return value instanceof Number;
        }
    }

    /**
     * A date typed as yyyy-MM-dd; null when it is blank or no date.
     */
    private static class DateEditor extends FieldEditor<Date> {
        DateEditor() {
            super(Inter.getLocText("Date"));
        }

        public Date getValue() {
            try {
                return new SimpleDateFormat(DATE_FORMAT).parse(field.getText().trim());
            } catch (ParseException e) {
                return null;
            }
        }

        public void setValue(Date value) {
            field.setText(value == null ? "" : new SimpleDateFormat(DATE_FORMAT).format(value));
        }

        public boolean accept(Object value) {
            return value instanceof Date;
        }
    }
}
