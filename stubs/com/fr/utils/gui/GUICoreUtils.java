/* Stand-in for the designer's panel building utilities. */
package com.fr.utils.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Builds panels and tree paths.
 */
public class GUICoreUtils {

    private GUICoreUtils() {
    }

    /**
     * A BorderLayout panel from pairs of a component and its BorderLayout constraint, optionally
     * followed by the horizontal and vertical gaps, e.g. {@code (a, NORTH, b, CENTER, 0, 4)}.
     */
    public static JPanel createBorderLayoutPane(Object... args) {
        int count = args.length;
        BorderLayout layout = new BorderLayout();
        if (args[count - 1] instanceof Integer) {
            layout = new BorderLayout((Integer) args[count - 2], (Integer) args[count - 1]);
            count -= 2;
        }
        JPanel pane = new JPanel(layout);
        for (int i = 0; i < count; i += 2) {
            pane.add((Component) args[i], args[i + 1]);
        }
        return pane;
    }

    /**
     * A panel laying out the components in a row with the given alignment and gap.
     */
    public static JPanel createFlowPane(Component[] components, int align, int gap) {
        JPanel pane = new JPanel(new FlowLayout(align, gap, gap));
        for (int i = 0; i < components.length; i++) {
            pane.add(components[i]);
        }
        return pane;
    }

    /**
     * A BorderLayout panel holding the component at the constraint.
     */
    public static JPanel createBorderPane(Component component, String constraint) {
        JPanel pane = new JPanel(new BorderLayout());
        pane.add(component, constraint);
        return pane;
    }

    /**
     * The path from the root of the node's tree down to the node.
     */
    public static TreePath getTreePath(TreeNode node) {
        List<TreeNode> nodes = new ArrayList<TreeNode>();
        for (TreeNode n = node; n != null; n = n.getParent()) {
            nodes.add(0, n);
        }
        return new TreePath(nodes.toArray());
    }
}
