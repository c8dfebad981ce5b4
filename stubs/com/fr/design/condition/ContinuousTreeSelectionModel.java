/* Stand-in for the designer's tree selection model of the condition editors. */
package com.fr.design.condition;

import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * A tree selection that can only be one contiguous run of rows.
 */
public class ContinuousTreeSelectionModel extends DefaultTreeSelectionModel {

    public ContinuousTreeSelectionModel() {
        this.setSelectionMode(CONTIGUOUS_TREE_SELECTION);
    }
}
