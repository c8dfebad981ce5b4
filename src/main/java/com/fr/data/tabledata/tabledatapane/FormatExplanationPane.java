package com.fr.data.tabledata.tabledatapane;

import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.dialog.BasicPane;

import java.awt.BorderLayout;

import javax.swing.JTextArea;

/**
 * Shows a help or format text, read-only and wrapped at word ends, in the given font size.
 */
public class FormatExplanationPane extends BasicPane {
    private String title;

    public FormatExplanationPane(String title, String text, int fontSize) {
        this.title = title;
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // The float cast matters: deriveFont(float) sets the size, while deriveFont(int) would set
        // the style.
        textArea.setFont(textArea.getFont().deriveFont((float)fontSize));
        // Placing the caret at 0 makes the scroll pane open on the first line of the text.
        textArea.setCaretPosition(0);
        this.add(new UIScrollPane(textArea), BorderLayout.CENTER);
    }

    @Override
    protected String title4PopupWindow() {
        return title;
    }
}
