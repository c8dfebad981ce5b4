/* Stand-in for the designer's combo box renderer. */
package com.fr.design.gui.icombobox;

import javax.swing.DefaultListCellRenderer;

/**
 * The designer's renderer of combo box items.
 */
public class UIComboBoxRenderer extends DefaultListCellRenderer {
}
