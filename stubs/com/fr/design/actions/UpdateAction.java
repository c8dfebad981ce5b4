/* Stand-in for the designer's toolbar and menu action. */
package com.fr.design.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action with setters for its name, mnemonic and small icon.
 */
public abstract class UpdateAction extends AbstractAction {

    public void setName(String name) {
        putValue(NAME, name);
    }

    public void setMnemonic(char mnemonic) {
        putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
    }

    public void setSmallIcon(Icon icon) {
        putValue(SMALL_ICON, icon);
    }
}
