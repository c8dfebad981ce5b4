/* Stand-in for the designer's data set preview: shows the data set it is handed; it runs no query. */
package com.fr.data.datapane.preview;

import com.fr.data.AbstractTableData;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.general.Inter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Previews a data set.
 */
public class PreviewTablePane {

    private PreviewTablePane() {
    }

    /**
     * Shows the data set's text (its class and fields) in a modal dialog until OK is pressed.
     */
    public static void previewTableData(AbstractTableData tableData) {
        Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        final JDialog dialog = new JDialog(owner, Inter.getLocText("Preview"), Dialog.ModalityType.APPLICATION_MODAL);
        JTextArea textArea = new JTextArea(tableData.toString());
        textArea.setEditable(false);
        UIButton okButton = new UIButton(Inter.getLocText("OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPane.add(okButton);
        dialog.getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        dialog.getContentPane().add(buttonPane, BorderLayout.SOUTH);
        dialog.setSize(500, 400);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
