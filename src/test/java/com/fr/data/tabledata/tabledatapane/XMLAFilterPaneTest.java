/*
 * Tests XMLAFilterPane as the XMLA pane uses it: open populates the pane with a condition, shows
 * it, and on OK stores update() in the field updated. The first test edits a nested condition list
 * through the Add, Modify, Move and Remove buttons and checks each step as the tree draws its
 * rows. Those edits undo one another, so OK must return a list equal to the one populated, and a
 * second pane whose edits end in Cancel must leave the populated object unchanged. The second test
 * opens a cube whose catalog is malformed and checks the single logged JSONException and the one
 * field name offered.
 */
package com.fr.data.tabledata.tabledatapane;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fr.data.condition.XMLAJoinField;
import com.fr.data.condition.XMLAListField;
import com.fr.data.condition.XMLATreeNodeField;
import com.fr.data.impl.multidimensional.finebi.FineBiCubeDatabaseConnection;
import com.fr.data.impl.multidimensional.xmla.XMLADatabaseConnection;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.dialog.DialogActionAdapter;
import com.fr.editor.editor.XMLANameEditor;
import com.fr.file.DatasourceManager;
import com.fr.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The filter dialog shown as the XMLA pane shows it: populated with the data set's filter, update() on OK.
 */
public class XMLAFilterPaneTest extends SwingDriver {
    private static final String COUNTRY = "[Store].[Store].[Country]";
    /**
     * Set only by doOk in open; it stays null if OK is never pressed, which String.valueOf
     * tolerates.
     */
    private XMLATreeNodeField updated;

    @Test
    public void addRefuseDuplicateModifyMoveAndRemoveKeepingNestedListsAndCancelKeepsThem() throws Exception {
        // inner is joined into nested with 0, and its row is drawn as "AND " followed by its own
        // string.
        XMLAListField inner = list(condition("[Store].[Store].[City]", "Paris"), 1, condition("[Store].[Store].[City]", "Lyon"));
        XMLAListField nested = list(condition(COUNTRY, "France"), 0, inner);
        // The expected string is taken before any editing, so later changes to nested would show
        // up in the comparison.
        String expected = nested.toString();
        String france = COUNTRY + " = France";
        String group = "AND " + inner;
        String italy = "AND " + COUNTRY + " = Italy";
        XMLADatabaseConnection cubes = (XMLADatabaseConnection) DatasourceManager.getInstance().getConnection("Cubes");
        JDialog f = open(get(() -> new XMLAFilterPane(cubes, "Sales", "")), nested);
        // The first text field is the value editor and the only JTree is the condition tree.
        UITextField value = all(f, UITextField.class).get(0);
        JTree tree = all(f, JTree.class).get(0);

        onEdt(() -> value.setText("Spain"));
        press(f, "Add");
        // The second Add repeats the same condition; it is refused with a message dialog carrying
        // the look and feel's standard title, and a single Spain row remains.
        press(f, "Add");
        answer(UIManager.getString("OptionPane.messageDialogTitle"), "OK");
        assertEquals(asList(france, group, "AND " + COUNTRY + " = Spain"), rows(tree));
        onEdt(() -> value.setText("Italy"));
        // Modify changes the selected row, which the rows show is the one just added.
        press(f, "Modify");
        assertEquals(asList(france, group, italy), rows(tree));
        press(f, "Move Up");
        assertEquals(asList(france, italy, group), rows(tree));
        press(f, "Move Down");
        assertEquals(asList(france, group, italy), rows(tree));
        press(f, "Remove");
        // Remove asks for confirmation in a dialog titled "Remove".
        answer("Remove", "OK");
        assertEquals(asList(france, group), rows(tree));
        onEdt(() -> {
            // Expanding the group makes its two conditions rows 2 and 3; a nested row selected at
            // OK must not change what update returns.
            tree.expandRow(1);
            tree.setSelectionRow(3);
        });
        answer("Filter", "OK");
        assertEquals(expected, String.valueOf(updated));

        JDialog again = open(get(() -> new XMLAFilterPane(cubes, "Sales", "")), nested);
        UITextField valueAgain = all(again, UITextField.class).get(0);
        onEdt(() -> valueAgain.setText("Spain"));
        press(again, "Modify");
        // Cancel after a Modify must leave the populated list as it was.
        answer("Filter", "Cancel");
        assertEquals(expected, nested.toString());
    }

    @Test
    public void malformedCatalogIsLoggedAndTheFieldsReadBeforeItAreOffered() throws Exception {
        List<LogRecord> logged = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // Collects every record published to the java.util.logging logger "com.fr" and, through
        // parent handlers, its children.
        Logger logger = Logger.getLogger("com.fr");
        logger.addHandler(handler);
        try {
            FineBiCubeDatabaseConnection bi = (FineBiCubeDatabaseConnection) DatasourceManager.getInstance().getConnection("BI");
            JDialog f = open(get(() -> new XMLAFilterPane(bi, "Broken")), null);
            // The first combo box inside the name editor lists the cube's fields; only the one
            // read before the malformed entry appears.
            JComboBox<?> names = all(all(f, XMLANameEditor.class).get(0), JComboBox.class).get(0);
            assertEquals(asList("t.ok"), items(names));
        } finally {
            // Removed in finally so that records from later tests cannot reach this list.
            logger.removeHandler(handler);
        }
        // Exactly one record is logged, and it carries the JSONException.
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).getThrown() instanceof JSONException);
    }

    /** Shows the filter as the XMLA pane does: populated first, OK keeps update(). */
    private JDialog open(XMLAFilterPane pane, XMLATreeNodeField field) throws Exception {
        // field may be null, as in the catalog test.
        onEdt(() -> pane.populate(field));
        return show(pane, new DialogActionAdapter() {
            public void doOk() {
                updated = pane.update();
            }
        });
    }

    /** column = value, as the dialog builds it on a dimension. */
    private static XMLATreeNodeField condition(String column, String value) {
        XMLATreeNodeField field = new XMLATreeNodeField();
        field.setValueEditName("Dimension");
        // The column goes into the first edit value and the value into the second, which is where
        // FineBIConditionPane reads a single value from.
        field.setFirstEditValue(column);
        field.setSecondEditValue(value);
        return field;
    }

    private static XMLAListField list(XMLATreeNodeField first, int join, XMLATreeNodeField second) {
        XMLAListField list = new XMLAListField();
        // The first entry always gets join 0; join sets only how the second entry is joined.
        list.addJoinField(new XMLAJoinField(0, first));
        list.addJoinField(new XMLAJoinField(join, second));
        return list;
    }

    /** The rows of the condition tree as it draws them. */
    private static List<String> rows(JTree tree) throws Exception {
        return get(() -> {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < tree.getRowCount(); i++) {
                Object node = tree.getPathForRow(i).getLastPathComponent();
                // The renderer is called with selected and focus false, so the text it returns is
                // the row as normally drawn; collapsed children do not count as rows.
                rows.add(((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, i, false)).getText());
            }
            return rows;
        });
    }
}
