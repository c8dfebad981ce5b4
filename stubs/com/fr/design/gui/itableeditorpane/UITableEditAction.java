/* Stand-in for the designer's action of a table editor's toolbar. */
package com.fr.design.gui.itableeditorpane;

import com.fr.design.actions.UpdateAction;

/**
 * A toolbar action over a table, which can check when it should be enabled.
 */
public abstract class UITableEditAction extends UpdateAction {

    /**
     * Sets whether the action is enabled; called when the table's selection changes.
     */
    public abstract void checkEnabled();
}
