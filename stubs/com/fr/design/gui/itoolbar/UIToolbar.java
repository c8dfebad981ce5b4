/* Stand-in for the designer's toolbar. */
package com.fr.design.gui.itoolbar;

import javax.swing.JToolBar;

/**
 * The designer's toolbar, which cannot be dragged off.
 */
public class UIToolbar extends JToolBar {

    public UIToolbar() {
        this.setFloatable(false);
    }
}
