/* Stand-in for the designer's radio button. */
package com.fr.design.gui.ibutton;

import javax.swing.JRadioButton;

/**
 * The designer's radio button.
 */
public class UIRadioButton extends JRadioButton {

    public UIRadioButton(String text) {
        super(text);
    }
}
