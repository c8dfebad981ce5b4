/* Stand-in for the designer's toolbar definition: actions and separators, put on a toolbar. */
package com.fr.design.menu;

import com.fr.design.actions.UpdateAction;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.itoolbar.UIToolbar;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * The shortcuts of a toolbar, in order.
 */
public class ToolBarDef {

    private List<Object> shortCuts = new ArrayList<Object>();

    public void addShortCut(UpdateAction action) {
        shortCuts.add(action);
    }

    public void addShortCut(SeparatorDef separator) {
        shortCuts.add(separator);
    }

    public static UIToolbar createJToolBar() {
        return new UIToolbar();
    }

    /**
     * Adds to the toolbar a button, named after the action, per action and a separator per
     * separator.
     */
    public void updateToolBar(UIToolbar toolBar) {
        for (int i = 0; i < shortCuts.size(); i++) {
            Object shortCut = shortCuts.get(i);
            if (shortCut instanceof SeparatorDef) {
                toolBar.addSeparator();
            } else {
                Action action = (Action) shortCut;
                UIButton button = new UIButton((String) action.getValue(Action.NAME));
                button.setAction(action);
                toolBar.add(button);
            }
        }
    }
}
