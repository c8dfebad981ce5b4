/* Stand-in for the designer's tree node that remembers whether it is expanded. */
package com.fr.design.gui.itree.refreshabletree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree node marked expanded or not, so a rebuilt tree can be opened again as it was.
 */
public class ExpandMutableTreeNode extends DefaultMutableTreeNode {

    private boolean expanded;

    public ExpandMutableTreeNode() {
        super();
    }

    public ExpandMutableTreeNode(Object userObject) {
        super(userObject);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Expands this node in the tree, and each descendant marked expanded.
     */
    public void expandCurrentTreeNode(JTree tree) {
        tree.expandPath(new TreePath(getPath()));
        Enumeration e = preorderEnumeration();
        while (e.hasMoreElements()) {
            Object node = e.nextElement();
            if (node instanceof ExpandMutableTreeNode && ((ExpandMutableTreeNode) node).isExpanded()) {
                tree.expandPath(new TreePath(((ExpandMutableTreeNode) node).getPath()));
            }
        }
    }
}
