/* Stand-in for the designer's scroll pane. */
package com.fr.design.gui.icontainer;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The designer's scroll pane.
 */
public class UIScrollPane extends JScrollPane {

    public UIScrollPane(Component view) {
        super(view);
    }
}
