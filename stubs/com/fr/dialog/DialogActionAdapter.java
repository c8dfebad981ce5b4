/* Stand-in for the designer's dialog callback: told when a pane's dialog is closed with OK or Cancel. */
package com.fr.dialog;

/**
 * What a dialog does on OK and on Cancel; both do nothing unless overridden.
 */
public class DialogActionAdapter {

    public void doOk() {
    }

    public void doCancel() {
    }
}
