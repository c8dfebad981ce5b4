/*
 * Drives a SAPTableDataPane through SwingDriver the way the example does: open shows a fresh pane
 * in its window, optionally filled through populateBean, and ok presses that window's OK so doOk
 * stores updateBean() in bean. Each test chooses a connection and a query kind in the pane's combo
 * boxes, fills tables, text fields and dialogs, then asserts on the data set that comes back. The
 * fields window and bean are shared between open and ok, so ok only works after an open in the
 * same test. The connections come from the file SwingDriver loads before the class.
 */
package com.fr.data.tabledata.tabledatapane;

import static org.junit.Assert.*;

import com.fr.data.datapane.sqlpane.SQLEditPane;
import com.fr.data.impl.sap.CustomFunctionSAPTableData;
import com.fr.data.impl.sap.GeneralQuerySAPTableData;
import com.fr.data.impl.sap.SAPTableData;
import com.fr.data.impl.sap.SimpleGeneralQuerySAPTableData;
import com.fr.design.gui.itableeditorpane.UITableEditorPane;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.dialog.DialogActionAdapter;
import com.fr.script.Calculator;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The SAP data set pane as the designer shows it: in its window, its buttons pressed and its dialogs
 * answered, the data set taken on OK through updateBean and given back through populateBean.
 */
public class SAPTableDataPaneTest extends SwingDriver {

    /**
     * One calculator serves every getParameters call; the tests compare Arrays.toString of the
     * result, so each expected string is built from the parameters' own toString.
     */
    private static final Calculator CALC = Calculator.createCalculator();

    /**
     * The window of the pane opened last; ok presses its OK button.
     */
    private JDialog window;
    /**
     * Written by doOk in open; ok clears it before pressing, so a value left over from an earlier
     * OK cannot pass.
     */
    private SAPTableData bean;

    @Test
    public void functionChosenInItsDialogFillsTheTablesAndComesBackOnOkAndOnPopulate() throws Exception {
        SAPTableDataPane pane = open(null);
        chooseFunction(pane);
        // In tree order the first JTable is the function's input table; its cells 5 and 6 come
        // back as entries 5 and 6 of getSAPInputConfig(row), and row 1, left untouched, keeps null
        // there.
        JTable inputs = all(pane, JTable.class).get(0);
        typeCell(inputs, 0, 5, "city");
        typeCell(inputs, 0, 6, "Paris");
        // Pressing OK also ends the cell edit still open from typeCell, because updateBean is what
        // ends it.
        CustomFunctionSAPTableData b = (CustomFunctionSAPTableData) ok();
        assertEquals("ERP", b.getConnectionName());
        assertEquals("Z_ORDERS", b.getBapiName());
        assertArrayEquals(new Object[]{"1", "CITY", "CHAR", "", "String", "city", "Paris"}, b.getSAPInputConfig(0));
        assertArrayEquals(new Object[]{"2", "TOWN", "CHAR", "", "String", null, null}, b.getSAPInputConfig(1));
        assertEquals("ORDERS", b.getChoosedTable());
        assertArrayEquals(new Object[]{"2", "AMOUNT", "CURR", "Double"}, b.getSAPOutput()[1].toTableModelData());
        assertEquals(2, b.getSAPOutput().length);

        // Round trip: populateBean on b and an immediate OK must rebuild a data set equal to b in
        // toString and in its first input row.
        open(b);
        CustomFunctionSAPTableData again = (CustomFunctionSAPTableData) ok();
        assertEquals(b.toString(), again.toString());
        assertArrayEquals(b.getSAPInputConfig(0), again.getSAPInputConfig(0));
    }

    @Test
    public void simpleQueryTakesTableChosenColumnsAndWhereParameter() throws Exception {
        SAPTableDataPane pane = open(null);
        select(pane, "ERP");
        select(pane, "Simple general");
        // The second text field holds the table name, and the second Set button is disabled until
        // it has one.
        UITextField table = all(pane, UITextField.class).get(1);
        AbstractButton set = buttons(pane, "Set").get(1);
        assertFalse(get(set::isEnabled));
        // setText is followed by a key release event, as typing would produce; the test expects
        // Set enabled only after it.
        onEdt(() -> {
            table.setText("KNA1");
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_1, '1'));
        });
        assertTrue(get(set::isEnabled));
        press(set);
        List<JCheckBox> columns = all(dialog("Columns"), JCheckBox.class);
        // The third box is checked before the first, yet the expected select clause is
        // "KUNNR,ORT01", because CheckBoxChooserPane.update joins the checked names in list order.
        press(columns.get(2));
        press(columns.get(0));
        answer("Columns", "OK");
        SQLEditPane where = all(pane, SQLEditPane.class).get(1);
        onEdt(() -> where.setText("ORT01 = '${city}'"));
        // Refresh on the first parameter table reads ${city} out of the where clause, which is how
        // getParameters later yields it.
        press(button(all(pane, UITableEditorPane.class).get(0), "Refresh"));

        SimpleGeneralQuerySAPTableData b = (SimpleGeneralQuerySAPTableData) ok();
        assertEquals("ERP", b.getConnectionName());
        assertEquals("KNA1", b.getTableName());
        assertEquals("KUNNR,ORT01", b.getSelectClaus());
        assertEquals("ORT01 = '${city}'", b.getWhereClaus());
        assertEquals("[city=]", Arrays.toString(b.getParameters(CALC)));
    }

    @Test
    public void generalQueryForV6TakesSelectFromAndWhereParameter() throws Exception {
        SAPTableDataPane pane = open(null);
        select(pane, "ERP");
        select(pane, "General query for V6");
        // The V6 select, from and where editors are the third, fourth and fifth SQLEditPane in
        // tree order, as the assertions below tie them.
        List<SQLEditPane> sql = all(pane, SQLEditPane.class);
        onEdt(() -> {
            sql.get(2).setText("KNA1~KUNNR");
            sql.get(3).setText("KNA1");
            sql.get(4).setText("KNA1~ORT01 = '${city}'");
        });
        press(button(all(pane, UITableEditorPane.class).get(1), "Refresh"));

        GeneralQuerySAPTableData b = (GeneralQuerySAPTableData) ok();
        assertEquals("ERP", b.getConnectionName());
        assertEquals("KNA1~KUNNR", b.getSelectClausV6());
        assertEquals("KNA1", b.getFromClausV6());
        assertEquals("KNA1~ORT01 = '${city}'", b.getWhereClausV6());
        assertEquals("[city=]", Arrays.toString(b.getParameters(CALC)));
    }

    @Test
    public void previewAsksToRefreshTheParametersThenShowsTheDataSet() throws Exception {
        SAPTableDataPane pane = open(null);
        // No connection is chosen here; Preview still opens its dialog once the question titled
        // "Designer" is answered Yes.
        select(pane, "Simple general");
        SQLEditPane where = all(pane, SQLEditPane.class).get(1);
        onEdt(() -> where.setText("ORT01 = '${city}'"));
        press(pane, "Preview");
        answer("Designer", "Yes");
        JTextArea shown = all(dialog("Preview"), JTextArea.class).get(0);
        String text = get(shown::getText);
        // The preview's text area must show the data set's string, including its parameter.
        assertTrue(text, text.startsWith("SimpleGeneralQuerySAPTableData") && text.contains("parameters: [city=]"));
        answer("Preview", "OK");
    }

    @Test
    public void listsOnlySapConnectionsAfterAnEmptyEntry() throws Exception {
        // The connections file also holds Cubes and BI, used by the filter test, so this list
        // shows that only ERP is offered after the empty entry.
        JComboBox<?> connections = all(open(null), JComboBox.class).get(0);
        assertEquals(Arrays.asList("", "ERP"), items(connections));
    }

    @Test
    public void firstDefaultWinsForAParameterNamedTwiceAndEmptyTableNameIsLeftUnset() throws Exception {
        SAPTableDataPane pane = open(null);
        chooseFunction(pane);
        JTable inputs = all(pane, JTable.class).get(0);
        typeCell(inputs, 0, 5, "p");
        typeCell(inputs, 0, 6, "x");
        // The second row reuses the name p with another default, and only the first row's default
        // survives.
        typeCell(inputs, 1, 5, "p");
        typeCell(inputs, 1, 6, "y");
        assertEquals("[p=x]", Arrays.toString(ok().getParameters(CALC)));

        // A fresh pane on Simple general with nothing typed must leave the table name null rather
        // than an empty string.
        select(open(null), "Simple general");
        assertNull(((SimpleGeneralQuerySAPTableData) ok()).getTableName());
    }

    @Test
    public void helpAndBothFormatExplanationsShowTheirTexts() throws Exception {
        SAPTableDataPane pane = open(null);
        // resource trims the file, so the shown text must match it with no surrounding whitespace;
        // there are two Format Explanation buttons, the first for the simple query and the second
        // for the V6 query.
        assertEquals(resource("CONTENT.txt"), shownText(button(pane, "Help"), "Help"));
        select(pane, "Simple general");
        assertEquals(resource("EXPLAN1.txt"), shownText(buttons(pane, "Format Explanation").get(0), "Format Explanation"));
        select(pane, "General query for V6");
        assertEquals(resource("EXPLAN2.txt"), shownText(buttons(pane, "Format Explanation").get(1), "Format Explanation"));
    }

    /** A new pane shown as the example shows it, on the data set if any; OK keeps its updateBean(). */
    private SAPTableDataPane open(SAPTableData data) throws Exception {
        // The pane is built on the event thread, like every other component access here.
        SAPTableDataPane pane = get(SAPTableDataPane::new);
        if (data != null) {
            // populateBean runs before the window is shown, in the same order as the example.
            onEdt(() -> pane.populateBean(data));
        }
        window = show(pane, new DialogActionAdapter() {
            public void doOk() {
                bean = pane.updateBean();
            }
        });
        return pane;
    }

    /** Presses OK of the pane's window; the data set it built. */
    private SAPTableData ok() throws Exception {
        bean = null;
        // press returns once the click has run on the event thread, so doOk has already set bean
        // by the time it is checked.
        press(window, "OK");
        assertNotNull(bean);
        return bean;
    }

    /** Chooses the connection ERP and, in the dialog of the function "Set", its function Z_ORDERS. */
    private static void chooseFunction(SAPTableDataPane pane) throws Exception {
        // The connection is selected first so that Set has one to list functions for.
        select(pane, "ERP");
        press(pane, "Set");
        JList<?> functions = all(dialog("Function"), JList.class).get(0);
        // false means the list is not scrolled to the selection.
        onEdt(() -> functions.setSelectedValue("Z_ORDERS", false));
        answer("Function", "OK");
    }

    /** Selects the item in the first combo box that lists it. */
    private static void select(Container root, String item) throws Exception {
        // Tries each combo box in tree order; a non-editable box that does not list the item keeps
        // its old selection, so the equality check moves on to the next box.
        for (JComboBox<?> box : all(root, JComboBox.class)) {
            if (get(() -> {
                box.setSelectedItem(item);
                return item.equals(box.getSelectedItem());
            })) {
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Types the text in the cell through the cell's editor; the next edit or updateBean() ends it. */
    private static void typeCell(JTable table, int row, int column, String text) throws Exception {
        // The editor may be a text field itself or a container holding one; the first text field
        // found takes the text, and nothing commits it here.
        Component editor = get(() -> table.editCellAt(row, column) ? table.getEditorComponent() : null);
        JTextField field = editor instanceof JTextField ? (JTextField) editor : all((Container) editor, JTextField.class).get(0);
        onEdt(() -> field.setText(text));
    }

    /** Presses the button, reads the text its dialog shows and closes the dialog. */
    private static String shownText(AbstractButton button, String title) throws Exception {
        press(button);
        JTextArea area = all(dialog(title), JTextArea.class).get(0);
        String text = get(area::getText);
        answer(title, "OK");
        return text;
    }

    /**
     * The delimiter \A makes the whole stream one token, and trim removes the surrounding
     * whitespace.
     */
    private static String resource(String name) {
        Scanner in = new Scanner(SAPTableDataPaneTest.class.getResourceAsStream("/com/fr/data/tabledata/gui/" + name), "UTF-8");
        String text = in.useDelimiter("\\A").next().trim();
        in.close();
        return text;
    }
}
