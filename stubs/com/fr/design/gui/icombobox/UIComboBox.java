/* Stand-in for the designer's combo box. */
package com.fr.design.gui.icombobox;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * The designer's combo box, raw like the code that uses it.
 */
public class UIComboBox extends JComboBox {

    public UIComboBox() {
        super();
    }

    public UIComboBox(Object[] items) {
        super(items);
    }

    public UIComboBox(ComboBoxModel model) {
        super(model);
    }
}
