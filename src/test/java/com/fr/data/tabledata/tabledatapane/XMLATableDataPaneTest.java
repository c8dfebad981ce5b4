/*
 * Drives the XMLA data set pane through its own dialog: each test opens the pane, picks a
 * connection and cube, ticks measures and dimensions in their dialogs, and presses OK so that the
 * OK handler built in `open` stores the pane's data set in `saved` for the assertions. Because
 * `saved` is only set by that handler, every check on it must come after `answer(TITLE, "OK")`.
 * The helpers find components by type and by position among a dialog's components, and read or
 * change them inside `get` or `onEdt` calls. A connection must be chosen before the cube popup
 * lists cubes, and the Set buttons at positions 0, 1 and 2 open Columns, Rows and Filter.
 */
package com.fr.data.tabledata.tabledatapane;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fr.data.core.Compare;
import com.fr.data.datapane.sqlpane.SQLEditPane;
import com.fr.data.impl.multidimensional.MultiDimensionTableData;
import com.fr.data.impl.multidimensional.finebi.FineBiCubeTableData;
import com.fr.data.impl.multidimensional.xmla.EssBaseQueryXMLATableData;
import com.fr.design.gui.icombobox.FRTreeComboBox;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.dialog.DialogActionAdapter;
import com.fr.editor.ValueEditorPane;
import com.fr.editor.editor.XMLANameEditor;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The XMLA pane shown in its window as the designer shows it, driven through its buttons and dialogs.
 */
public class XMLATableDataPaneTest extends SwingDriver {
    /**
     * Title of the pane's dialog, by which `answer` finds it to press OK.
     */
    private static final String TITLE = "XMLA Data Set";
    /**
     * Overwritten by each OK on a dialog shown through `open`; it still holds the previous data
     * set until OK is pressed again.
     */
    private MultiDimensionTableData saved;

    @Test
    public void simpleQueryListsCubesAndTakesMeasuresAndDimensionsFromTheirDialogs() throws Exception {
        JDialog d = open(get(XMLATableDataPane::new));
        assertEquals(asList("Sales", "Stock"), cube(d, "Cubes", "Sales"));
        assertEquals(asList("[Measures].[Amount]", "[Measures].[Count]"), set(d, 0, "Columns", "[Measures].[Count]"));
        assertEquals(asList("[Store].[Store].[Country]", "[Store].[Store].[City]", "[Time].[Time].[Year]"),
                set(d, 1, "Rows", "[Store].[Store].[City]", "[Time].[Time].[Year]"));
        answer(TITLE, "OK");
        assertEquals(EssBaseQueryXMLATableData.class, saved.getClass());
        assertEquals("Sales", saved.getCube());
        assertEquals("[Measures].[Count]", saved.getSelectMeasure());
        // The picked dimensions come back joined by a comma with no space.
        assertEquals("[Store].[Store].[City],[Time].[Time].[Year]", saved.getSelectDimension());
    }

    @Test
    public void userDefinedMdxKeepsItsParametersThroughUpdateAndPopulate() throws Exception {
        JDialog d = open(get(XMLATableDataPane::new));
        List<UIComboBox> combos = all(d, UIComboBox.class);
        onEdt(() -> {
            combos.get(0).setSelectedItem("Cubes");
            combos.get(1).setSelectedItem("User-defined MDX");
        });
        // The MDX editor is the fourth SQLEditPane in the dialog, so adding or reordering editors
        // moves this index.
        SQLEditPane mdx = all(d, SQLEditPane.class).get(3);
        JTable parameters = all(d, JTable.class).get(1);
        AbstractButton refresh = buttons(d, "Refresh").get(1);
        onEdt(() -> mdx.setText("SELECT {[Measures].[Amount]} ON COLUMNS FROM [Sales] WHERE ([Time].[Year].[${year}])"));
        // The first refresh lists the one parameter, year, with the value "".
        press(refresh);
        onEdt(() -> parameters.setValueAt("2024", 0, 1));
        onEdt(() -> mdx.append(" CELL PROPERTIES ${format}"));
        // After the second refresh, year must keep its typed 2024 and the new format starts empty,
        // giving "[year=2024, format=]" in order of first appearance.
        press(refresh);
        answer(TITLE, "OK");
        MultiDimensionTableData first = saved;
        assertEquals("User-defined MDX", first.getQueryMode());
        assertEquals("[year=2024, format=]", Arrays.toString(first.getParameters(null)));

        // Round trip: a fresh pane populated from the first data set must build one whose text,
        // meaning its class name and each non-null field, is identical.
        XMLATableDataPane again = get(XMLATableDataPane::new);
        onEdt(() -> again.populateBean(first));
        open(again);
        answer(TITLE, "OK");
        assertEquals(first.toString(), saved.toString());
    }

    @Test
    public void cubeConnectionSplitsFieldsByTypeAndTypesTheFilterOperators() throws Exception {
        JDialog d = open(get(XMLATableDataPane::new));
        cube(d, "BI", "Orders");
        assertEquals(asList("orders.amount"), set(d, 0, "Columns", "orders.amount"));
        assertEquals(asList("orders.city", "orders.day"), set(d, 1, "Rows", "orders.city"));
        // The third Set button opens the Filter dialog.
        press(buttons(d, "Set").get(2));
        JDialog filter = dialog("Filter");
        JComboBox<?> names = all(all(filter, XMLANameEditor.class).get(0), JComboBox.class).get(0);
        JComboBox<?> operators = operators(filter);
        // Before a column is chosen, the operator combo holds the codes for in range, not in
        // range, is null and is not null.
        assertArrayEquals(Compare.getFineBIOtherOperators(), codes(operators));
        List<ValueEditorPane> editors = all(filter, ValueEditorPane.class);
        assertEquals(3, (long) get(() -> editors.stream().filter(Component::isShowing).count()));
        onEdt(() -> names.setSelectedItem("orders.city"));
        // A string field such as orders.city switches the combo to the string operators, and
        // orders.day switches it back.
        assertArrayEquals(Compare.getFineBIStringOperators(), codes(operators));
        onEdt(() -> names.setSelectedItem("orders.day"));
        assertArrayEquals(Compare.getFineBIOtherOperators(), codes(operators));
        answer("Filter", "Cancel");
        answer(TITLE, "OK");
        assertEquals(FineBiCubeTableData.class, saved.getClass());
    }

    @Test
    public void previewRefreshesTheParametersOfAFilterValueAndAnotherCubeDropsTheFilter() throws Exception {
        JDialog d = open(get(XMLATableDataPane::new));
        UIComboBox connections = all(d, UIComboBox.class).get(0);
        onEdt(() -> connections.setSelectedItem("Cubes"));
        // Preview before any cube is picked already shows the data set's class name followed by
        // its connectionName line.
        press(d, "Preview");
        assertTrue(text("Preview").startsWith("EssBaseQueryXMLATableData\nconnectionName: Cubes"));
        cube(d, "Cubes", "Sales");
        set(d, 0, "Columns", "[Measures].[Amount]");
        set(d, 1, "Rows", "[Store].[Store].[City]");
        press(buttons(d, "Set").get(2));
        UITextField value = all(dialog("Filter"), UITextField.class).get(0);
        onEdt(() -> value.setText("${city}"));
        press(dialog("Filter"), "Add");
        answer("Filter", "OK");
        press(d, "Preview");
        // This second preview first raises a Designer dialog, and its first button must be pressed
        // before the preview appears.
        JDialog confirm = dialog("Designer");
        press(all(confirm, JButton.class).get(0));
        waitFor(() -> !confirm.isShowing());
        String text = text("Preview");
        assertTrue(text, text.contains("filterStatement: [Store].[Store].[City] = ${city}"));
        // A ${city} written in a filter value becomes a parameter with the empty value.
        assertTrue(text, text.contains("parameters: [city=]"));
        cube(d, "Cubes", "Stock");
        answer(TITLE, "OK");
        // Picking another cube drops the filter, so the saved statement is null.
        assertNull(saved.getFilterStatement());
    }

    @Test
    public void listsOnlyXmlaAndCubeConnectionsAfterANullEntry() throws Exception {
        JComboBox<?> c = all(open(get(XMLATableDataPane::new)), UIComboBox.class).get(0);
        // The connection combo starts with a null entry, followed only by the XMLA and cube
        // connections.
        assertEquals(asList(null, "Cubes", "BI"), items(c));
    }

    @Test
    public void helpTextsLoad() throws Exception {
        JDialog d = open(get(XMLATableDataPane::new));
        press(d, "Help");
        assertTrue(text("Help").contains("${name}"));
        UIComboBox type = all(d, UIComboBox.class).get(1);
        // Index 1 of the second combo, the query mode, is the mode whose page has the Format
        // Explanation button.
        onEdt(() -> type.setSelectedIndex(1));
        press(d, "Format Explanation");
        assertTrue(text("Format Explanation").contains("${name}"));
    }

    /** Shows the pane as the designer does: OK keeps the data set it builds. */
    private JDialog open(XMLATableDataPane pane) throws Exception {
        return show(pane, new DialogActionAdapter() {
            public void doOk() {
                // Whatever the pane builds at OK time replaces `saved`.
                saved = pane.updateBean();
            }
        });
    }

    /** Chooses the connection, opens the cube popup, waits for the cubes, checks the popup still shows them and the tree changed on the event thread, and picks one; gives those listed. */
    private static List<Object> cube(JDialog d, String connection, String cube) throws Exception {
        UIComboBox connections = all(d, UIComboBox.class).get(0);
        FRTreeComboBox cubes = all(d, FRTreeComboBox.class).get(0);
        // A copy-on-write list, because the model events may arrive on any thread while this
        // thread reads the list.
        List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
        cubes.getTree().getModel().addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                onEventThread.add(EventQueue.isDispatchThread());
            }

            public void treeNodesInserted(TreeModelEvent e) {
                onEventThread.add(EventQueue.isDispatchThread());
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                onEventThread.add(EventQueue.isDispatchThread());
            }

            public void treeStructureChanged(TreeModelEvent e) {
                onEventThread.add(EventQueue.isDispatchThread());
            }
        });
        onEdt(() -> {
            connections.setSelectedItem(connection);
            cubes.showPopup();
        });
        // The cubes may appear some time after the popup opens, so this waits for the wanted one.
        waitFor(() -> cubes(cubes).contains(cube));
        assertTrue(get(cubes::isPopupVisible));
        // A single event fired off the dispatch thread fails the test.
        assertFalse(onEventThread.contains(false));
        onEdt(() -> {
            // Item 0 is the tree's root, so with items root, Sales, Stock, picking Stock selects
            // index 1 + 1 = 2.
            cubes.setSelectedIndex(cubes(cubes).indexOf(cube) + 1);
            cubes.hidePopup();
        });
        return get(() -> cubes(cubes));
    }

    /** The cube names the combo lists below its root. */
    private static List<Object> cubes(FRTreeComboBox combo) {
        List<Object> names = new ArrayList<>();
        // Starts at 1 to skip the root; each item is a TreePath whose last node holds the cube
        // name.
        for (int i = 1; i < combo.getItemCount(); i++) {
            names.add(((DefaultMutableTreeNode) ((TreePath) combo.getItemAt(i)).getLastPathComponent()).getUserObject());
        }
        return names;
    }

    /** Presses the n-th "Set", checks the picks in its dialog and OKs it; gives the names offered. */
    private static List<String> set(JDialog d, int n, String title, String... picks) throws Exception {
        press(buttons(d, "Set").get(n));
        List<JCheckBox> boxes = all(dialog(title), JCheckBox.class);
        List<String> offered = get(() -> {
            List<String> names = new ArrayList<>();
            for (JCheckBox box : boxes) {
                names.add(box.getText());
                // Each box is set to match the picks, so a box ticked before is cleared unless it
                // is picked again.
                box.setSelected(asList(picks).contains(box.getText()));
            }
            return names;
        });
        // Closing with OK is what commits the ticks to the pane.
        answer(title, "OK");
        return offered;
    }

    /** The filter's operator combo: the one beside its column editor. */
    private static JComboBox<?> operators(JDialog filter) throws Exception {
        ValueEditorPane column = all(filter, ValueEditorPane.class).get(0);
        List<JComboBox> combos = all(filter, JComboBox.class);
        // The operator combo is the one sharing a parent with the first value editor;
        // `findFirst().get()` throws if there is none.
        return get(() -> combos.stream().filter(c -> c.getParent() == column.getParent()).findFirst().get());
    }

    private static int[] codes(JComboBox<?> c) throws Exception {
        // The combo's items must be Integer operator codes, or the cast throws.
        return get(() -> IntStream.range(0, c.getItemCount()).map(i -> (Integer) c.getItemAt(i)).toArray());
    }

    /** The text a dialog of that title shows, then OK. */
    private static String text(String title) throws Exception {
        JTextArea area = all(dialog(title), JTextArea.class).get(0);
        String text = get(area::getText);
        // Closing the dialog here lets a later dialog with the same title be found again.
        answer(title, "OK");
        return text;
    }
}
