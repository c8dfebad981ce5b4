/* Stand-in for the designer's tree combo box: a combo box listing the nodes of a tree and following
 * the tree's model as it reloads. */
package com.fr.design.gui.icombobox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A combo box whose items are the TreePaths of all the tree's nodes, root first, depth first.
 * Every change of the tree's model (which may come from a background thread) is snapshot on that
 * thread and installed on the event thread as a new model, keeping the selected user object
 * without firing an action event. An open list is shown again at once on the new model, without
 * telling the popup listeners, so it stays open as the tree reloads.
 */
public class FRTreeComboBox extends UIComboBox {

    private JTree tree;
    private boolean reopening;

    public FRTreeComboBox(JTree tree, TreeCellRenderer renderer, boolean editable) {
        this.tree = tree;
        tree.setCellRenderer(renderer);
        setEditable(editable);
        setEditor(new BasicComboBoxEditor() {
            public void setItem(Object item) {
                super.setItem(item instanceof TreePath ? text((TreePath) item) : item);
            }

            /** The typed text, or the path whose user object it names. */
            public Object getItem() {
                Object item = super.getItem();
                TreePath path = findPath(getModel(), item);
                return path == null ? item : path;
            }
        });
        install(collectPaths());
        tree.getModel().addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                reloadLater();
            }

            public void treeNodesInserted(TreeModelEvent e) {
                reloadLater();
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                reloadLater();
            }

            public void treeStructureChanged(TreeModelEvent e) {
                reloadLater();
            }
        });
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * The selected path's last user object, or the selected item itself where it is no path.
     */
    public Object getSelectedObject() {
        Object item = getSelectedItem();
        return item instanceof TreePath ? userObject((TreePath) item) : item;
    }

    /**
     * A String selects the path whose last user object equals it; where there is none, an editable
     * combo holds the String itself until the nodes arrive.
     */
    public void setSelectedItem(Object item) {
        TreePath path = item instanceof String ? findPath(getModel(), item) : null;
        super.setSelectedItem(path == null ? item : path);
    }

    /**
     * Not fired while an open list is shown again after a reload.
     */
    public void firePopupMenuWillBecomeVisible() {
        if (!reopening) {
            super.firePopupMenuWillBecomeVisible();
        }
    }

    private void reloadLater() {
        final List<TreePath> paths = collectPaths();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                install(paths);
            }
        });
    }

    /**
     * The selection is set on the new model before setModel, so no action event fires. setModel
     * hides an open list, so it is shown again, sized to the new items.
     */
    private void install(List<TreePath> paths) {
        Object selected = getSelectedObject();
        DefaultComboBoxModel model = new DefaultComboBoxModel(paths.toArray());
        TreePath path = findPath(model, selected);
        model.setSelectedItem(path != null ? path : selected instanceof String ? selected : null);
        boolean open = isPopupVisible();
        setModel(model);
        if (open) {
            reopening = true;
            showPopup();
            reopening = false;
        }
    }

    private List<TreePath> collectPaths() {
        List<TreePath> paths = new ArrayList<TreePath>();
        TreeModel model = tree.getModel();
        addPaths(model, new TreePath(model.getRoot()), paths);
        return paths;
    }

    private static void addPaths(TreeModel model, TreePath path, List<TreePath> paths) {
        paths.add(path);
        Object node = path.getLastPathComponent();
        for (int i = 0; i < model.getChildCount(node); i++) {
            addPaths(model, path.pathByAddingChild(model.getChild(node, i)), paths);
        }
    }

    private static TreePath findPath(ComboBoxModel model, Object value) {
        for (int i = 0; value != null && i < model.getSize(); i++) {
            TreePath path = (TreePath) model.getElementAt(i);
            if (value.equals(userObject(path))) {
                return path;
            }
        }
        return null;
    }

    private static Object userObject(TreePath path) {
        return ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    private static String text(TreePath path) {
        Object value = userObject(path);
        return value == null ? "" : value.toString();
    }
}
