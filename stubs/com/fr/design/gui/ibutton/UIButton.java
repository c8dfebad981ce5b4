/* Stand-in for the designer's button. */
package com.fr.design.gui.ibutton;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The designer's button.
 */
public class UIButton extends JButton {

    public UIButton(String text) {
        super(text);
    }

    public UIButton(String text, Icon icon) {
        super(text, icon);
    }
}
