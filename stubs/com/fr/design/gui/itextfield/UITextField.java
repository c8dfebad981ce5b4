/* Stand-in for the designer's text field. */
package com.fr.design.gui.itextfield;

import javax.swing.JTextField;

/**
 * The designer's text field.
 */
public class UITextField extends JTextField {

    public UITextField() {
        super();
    }
}
