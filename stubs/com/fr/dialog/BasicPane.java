/* Stand-in for the designer's base pane: a panel that can show itself in an OK/Cancel dialog. */
package com.fr.dialog;

import com.fr.design.gui.ibutton.UIButton;
import com.fr.general.Inter;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A panel with a BorderLayout that can be shown in a modal dialog with OK and Cancel buttons.
 */
public abstract class BasicPane extends JPanel {

    public BasicPane() {
        this.setLayout(new BorderLayout());
    }

    /**
     * The title of the dialog this pane is shown in.
     */
    protected abstract String title4PopupWindow();

    /**
     * A 400x300 dialog holding this pane; the caller makes it visible.
     */
    public JDialog showSmallWindow(Window window, DialogActionAdapter adapter) {
        return createDialog(window, adapter, 400, 300);
    }

    /**
     * A 1180x720 dialog holding this pane; the caller makes it visible.
     */
    public JDialog showMediumWindow(Window window, DialogActionAdapter adapter) {
        return createDialog(window, adapter, 1180, 720);
    }

    /**
     * A modal dialog owned by the window: OK calls doOk, Cancel and closing the window call
     * doCancel, and each then disposes of the dialog.
     */
    private JDialog createDialog(Window window, final DialogActionAdapter adapter, int width, int height) {
        final JDialog dialog = new JDialog(window, title4PopupWindow(), Dialog.ModalityType.APPLICATION_MODAL);
        UIButton okButton = new UIButton(Inter.getLocText("OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                adapter.doOk();
                dialog.dispose();
            }
        });
        final ActionListener cancelAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                adapter.doCancel();
                dialog.dispose();
            }
        };
        UIButton cancelButton = new UIButton(Inter.getLocText("Cancel"));
        cancelButton.addActionListener(cancelAction);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelAction.actionPerformed(null);
            }
        });

        JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPane.add(okButton);
        buttonPane.add(cancelButton);
        dialog.getContentPane().add(this, BorderLayout.CENTER);
        dialog.getContentPane().add(buttonPane, BorderLayout.SOUTH);
        dialog.setSize(width, height);
        dialog.setLocationRelativeTo(window);
        return dialog;
    }
}
