/*
 * A Swing editor for one multidimensional table data bean, in either an XMLA mode or the isFineBI
 * mode. The user picks a connection, which sets the shared connection and isFineBI fields. The
 * user then chooses simple or custom MDX querying and picks a cube, whose list is fetched in the
 * background each time the dropdown opens. In simple mode the measure, dimension and filter are
 * chosen in dialogs, in that order, and each non-blank result enables the next Set button.
 * populateBean loads a saved bean into this chain. updateBean reads it back into a new bean, and
 * preview does the same after checking that the parameter table matches the query texts.
 */
package com.fr.data.tabledata.tabledatapane;

import com.fr.base.BaseUtils;
import com.fr.base.Parameter;
import com.fr.base.ParameterHelper;
import com.fr.constants.UIConstants;
import com.fr.data.condition.XMLATreeNodeField;
import com.fr.data.datapane.connect.XMLADefPane;
import com.fr.data.datapane.preview.PreviewTablePane;
import com.fr.data.datapane.sqlpane.SQLEditPane;
import com.fr.data.impl.Connection;
import com.fr.data.impl.multidimensional.MultiDimensionTableData;
import com.fr.data.impl.multidimensional.finebi.FineBiCubeDatabaseConnection;
import com.fr.data.impl.multidimensional.finebi.FineBiCubeTableData;
import com.fr.data.impl.multidimensional.xmla.EssBaseQueryXMLATableData;
import com.fr.data.impl.multidimensional.xmla.SAPHANAQueryXMLATableData;
import com.fr.data.impl.multidimensional.xmla.SSASQueryXMLATableData;
import com.fr.data.impl.multidimensional.xmla.XMLADatabaseConnection;
import com.fr.data.impl.multidimensional.xmla.XMLATableData;
import com.fr.design.actions.UpdateAction;
import com.fr.design.border.UIRoundedBorder;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icombobox.FRTreeComboBox;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.icombobox.UIComboBoxRenderer;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itableeditorpane.ParameterTableModel;
import com.fr.design.gui.itableeditorpane.UITableEditAction;
import com.fr.design.gui.itableeditorpane.UITableEditorPane;
import com.fr.design.gui.itoolbar.UIToolbar;
import com.fr.design.gui.itree.refreshabletree.ExpandMutableTreeNode;
import com.fr.design.menu.SeparatorDef;
import com.fr.design.menu.ToolBarDef;
import com.fr.dialog.DialogActionAdapter;
import com.fr.file.DatasourceManager;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRLogger;
import com.fr.general.Inter;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.ProductConsts;
import com.fr.stable.StringUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The editing state lives in fields. connection and isFineBI are set by the connection listener
 * and read by every dialog action, by calculateCube and by updateBean. field keeps the filter
 * object apart from its displayed text.
 */
public class XMLATableDataPane extends AbstractTableDataPane<MultiDimensionTableData> {
    private UIComboBox connectionComboBox;
    private UIComboBox typeComboBox;
    private UILabel typeLabel;
    private FRTreeComboBox cubeComboBox;
    private SQLEditPane measurePane;
    private SQLEditPane dimensionPane;
    private SQLEditPane filterEditPane;
    private SQLEditPane MDXPane;
    private UITableEditorPane<ParameterProvider> parametersPane;
    private UITableEditorPane<ParameterProvider> parametersPaneForMDX;
    private Connection connection;
    private UIButton columnSetButton;
    private UIButton rowSetButton;
    private UIButton filterButton;
    private JPanel columnTitlePane;
    /**
     * The filter condition from the last filter dialog or loaded bean; null means none has been
     * chosen. updateBean saves this object, not filterEditPane's text, so the two must be changed
     * together.
     */
    private XMLATreeNodeField field = null;

    /**
     * Initial items of typeComboBox. Index 0 shows the general card and index 1 the MDX card in
     * setTypeComboBox, so this order must match QueryType's and use the same localized keys.
     */
    private static final String[] QUERYTYPE =  {Inter.getLocText("Simple_general"),Inter.getLocText("User-defined-MDX")};

    /**
     * Set by the connection listener to true for any chosen connection that is not XMLA. It
     * decides which connection class the dialogs and calculateCube cast to, and which bean class
     * updateBean builds.
     */
    private boolean isFineBI = false;

    /**
     * Opens the measure dialog for the selected cube, prefilled with the trimmed measure text. It
     * needs a selected cube and a connection whose class matches isFineBI. The button is enabled
     * only after a cube is chosen. On OK the text is replaced, and a non-blank result enables the
     * row button, the next step of the chain.
     */
    private ActionListener columnSetButtonAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            final XMLAMeasurePane measure;
            if (isFineBI) {
                measure = new XMLAMeasurePane((FineBiCubeDatabaseConnection) connection,
                        cubeComboBox.getSelectedObject().toString());
            } else {
                measure = new XMLAMeasurePane((XMLADatabaseConnection) connection,
                        cubeComboBox.getSelectedObject().toString());
            }
            measure.populate(measurePane.getText().trim());
            measure.showMediumWindow(SwingUtilities.getWindowAncestor(XMLATableDataPane.this), new DialogActionAdapter() {
                public void doOk() {
                    String s = measure.update();
                    measurePane.setText(s);
                    // Only a non-blank result turns the row button on; nothing in this handler
                    // turns it off.
                    if (StringUtils.isNotBlank(s)) {
                        rowSetButton.setEnabled(true);
                    }
                }
            }).setVisible(true);

        }
    };

    /**
     * Opens the dimension dialog. The isFineBI variant also receives the current measure text,
     * while the XMLA variant receives only the cube. On OK the dimension text is replaced, and a
     * non-blank result enables the filter button.
     */
    private ActionListener rowSetButtonAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            final XMLADimensionPane dimension;
            if (isFineBI) {
                dimension = new XMLADimensionPane((FineBiCubeDatabaseConnection) connection,
                        cubeComboBox.getSelectedObject().toString(), measurePane.getText().trim());
            } else {
                dimension = new XMLADimensionPane((XMLADatabaseConnection) connection,
                        cubeComboBox.getSelectedObject().toString());
            }
            dimension.populate(dimensionPane.getText().trim());
            dimension.showMediumWindow(SwingUtilities.getWindowAncestor(XMLATableDataPane.this), new DialogActionAdapter() {
                public void doOk() {
                    String s = dimension.update();
                    dimensionPane.setText(s);
                    if (StringUtils.isNotBlank(s)) {
                        filterButton.setEnabled(true);
                    }
                }
            }).setVisible(true);

        }
    };

    /**
     * Opens the filter dialog, seeded with the stored field object rather than with
     * filterEditPane's text. Here it is the XMLA variant that receives the dimension text,
     * untrimmed, and the isFineBI variant does not. On OK both field and the displayed text are
     * updated from the dialog's result.
     */
    private ActionListener filterSetButtonAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            final XMLAFilterPane filter;
            if (isFineBI) {
                filter = new XMLAFilterPane((FineBiCubeDatabaseConnection) connection,
                        cubeComboBox.getSelectedObject().toString());
            } else {
                filter = new XMLAFilterPane((XMLADatabaseConnection) connection,
                        cubeComboBox.getSelectedObject().toString(), dimensionPane.getText());
            }
            filter.populate(field);
            filter.showMediumWindow(SwingUtilities.getWindowAncestor(XMLATableDataPane.this), new DialogActionAdapter() {

                public void doOk() {
                    field = filter.update();
                    // An EMPTY result, a tree with no conditions, clears the text.
                    filterEditPane.setText(field == XMLATreeNodeField.EMPTY ? StringUtils.EMPTY : field.toString());
                }
            }).setVisible(true);
        }
    };

    /**
     * Shows a read-only explanation of the MDX format. The adapter overrides nothing, so closing
     * the dialog leaves the pane unchanged.
     */
    private ActionListener mdxFormatExplainButtonAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            FormatExplanationPane formatExplanationPane = new FormatExplanationPane(Inter.getLocText("Format_explan"), Inter.getLocText("MDX_Explain"), 12);
            formatExplanationPane.showMediumWindow(SwingUtilities.getWindowAncestor(XMLATableDataPane.this), new DialogActionAdapter() {
            }).setVisible(true);
        }
    };

    /**
     * Looks the connection up by the selected name and switches the layout. An XMLA connection
     * gets both query types and a narrow box next to the type selector. Any other connection gets
     * only the simple type, with the type selector hidden and the box widened to fill the row.
     */
    private ActionListener connectionComboBoxActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            DatasourceManager datasourceManager = DatasourceManager.getInstance();
            connection = datasourceManager.getConnection((String) connectionComboBox.getSelectedItem());
            // A blank or unknown name (the leading null entry) clears the connection and leaves the
            // previous mode as it was.
            if (connection == null) {
                return;
            }
            if (connection.isXMLAConnection()) {
                // The current query type is saved before the items are rebuilt and restored
                // afterwards, so moving between XMLA connections keeps the chosen mode.
                String selItem = (String) typeComboBox.getSelectedItem();
                typeComboBox.removeAllItems();
                typeComboBox.addItem(QueryType.Simple_general.getValue());
                typeComboBox.addItem(QueryType.User_defined.getValue());
                typeComboBox.setSelectedItem(selItem);
                typeLabel.setVisible(true);
                typeComboBox.setVisible(true);
                // A width of 225 leaves room for the type label and box to the right; the other
                // branch widens it to 523 because those are hidden.
                connectionComboBox.setPreferredSize(new Dimension(225, 25));
                // The column title is rebuilt to match the mode: measure for XMLA, index for
                // isFineBI. populatePane sets the same label when a bean is loaded.
                columnTitlePane.removeAll();
                columnTitlePane.add(new UILabel(Inter.getLocText("Column_Measure") + ":", SwingConstants.RIGHT), BorderLayout.NORTH);
                isFineBI = false;
            } else {
                //if FineBI
                typeComboBox.removeAllItems();
                // Only the simple mode is offered. updateBean's isFineBI branch always saves the
                // simple form and ignores the MDX pane.
                typeComboBox.addItem(Inter.getLocText("Simple_general"));
                typeLabel.setVisible(false);
                typeComboBox.setVisible(false);
                connectionComboBox.setPreferredSize(new Dimension(523, 25));
                columnTitlePane.removeAll();
                columnTitlePane.add(new UILabel(Inter.getLocText("Index") + ":", SwingConstants.RIGHT), BorderLayout.NORTH);
                isFineBI = true;
            }
        }
    };

    /**
     * Each time the cube dropdown opens, the cube list is fetched again on a new thread, so the
     * remote call does not block the event thread.
     */
    private PopupMenuListener popupMenuListener = new PopupMenuListener() {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            new Thread() {
                public void run() {
                    calculateCube();
                }

            }.start();
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    };

    /**
     * Draws every node of the cube tree with the same blank icon and keeps the default text and
     * selection look.
     */
    TreeCellRenderer cubeTreeRenderer = new DefaultTreeCellRenderer() {

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            setIcon(BaseUtils.readIcon("com/fr/design/images/m_insert/blank.gif"));
            return this;
        }
    };

    /**
     * A static renderer for the cube box. When the value is a TreePath it shows the last node's
     * user object after a leading space, or no text if that node or object is null. Any other
     * value keeps the default text.
     */
    public static UIComboBoxRenderer cubeCellRenderer = new UIComboBoxRenderer() {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (value instanceof TreePath) {
                DefaultMutableTreeNode t = (DefaultMutableTreeNode) ((TreePath) value).getLastPathComponent();
                if (t != null && t.getUserObject() != null) {
                    setText(" " + t.getUserObject().toString());
                } else {
                    setText(null);
                }
            }
            return this;
        }
    };

    /**
     * A new cube invalidates the measure, dimension and filter chosen for the old one. So they are
     * all cleared, field included, and all three Set buttons are disabled. Only the measure button
     * comes back on, and only when a cube is actually selected.
     */
    private ActionListener cubeComboBoxActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            measurePane.setText("");
            dimensionPane.setText("");
            filterEditPane.setText("");
            field = null;
            columnSetButton.setEnabled(false);
            rowSetButton.setEnabled(false);
            filterButton.setEnabled(false);
            if (cubeComboBox.getSelectedObject() != null) {
                columnSetButton.setEnabled(true);
            }
        }
    };

    /**
     * Builds the toolbar above the form. setCenterPane creates every component field, so all
     * listeners and bean methods rely on it having run.
     */
    public XMLATableDataPane() {
        setLayout(new BorderLayout());
        JPanel p = new JPanel(new BorderLayout());
        p.add(setCenterPane());
        JPanel toolbarPane = new JPanel(new BorderLayout(4, 4));
        toolbarPane.add(this.createToolBar(), BorderLayout.CENTER);
        // A 6-pixel gap and a 1-pixel gray line under the toolbar separate it from the form.
        toolbarPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 0, 6, 0), BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY)));

        add(toolbarPane, BorderLayout.NORTH);
        add(p, BorderLayout.CENTER);
    }

    /**
     * Lays out the connection row above a card panel holding the general and MDX forms. The combo
     * boxes are created first because setCubePane and setTypeComboBox use these same instances.
     */
    private JPanel setCenterPane() {
        JPanel centerPane = new JPanel();
        centerPane.setLayout(new BoxLayout(centerPane, BoxLayout.Y_AXIS));
        // The first entry is null, so the box starts with no connection and connection stays null
        // until a real name is picked.
        connectionComboBox = new UIComboBox(initXMLAComboBoxData());
        connectionComboBox.setPreferredSize(new Dimension(225, 25));
        connectionComboBox.addActionListener(connectionComboBoxActionListener);

        typeComboBox = new UIComboBox(QUERYTYPE);
        typeComboBox.setPreferredSize(new Dimension(225, 25));

        // The tree starts with an empty root; calculateCube replaces its children whenever the
        // popup opens.
        cubeComboBox = new FRTreeComboBox(new JTree(new DefaultMutableTreeNode()), cubeTreeRenderer, true);

        cubeComboBox.addPopupMenuListener(popupMenuListener);
        cubeComboBox.setRenderer(cubeCellRenderer);
        cubeComboBox.addActionListener(cubeComboBoxActionListener);

        JPanel selectPane = new JPanel(new FlowLayout(FlowLayout.LEADING));

        JPanel connectionTitlePane = new JPanel(new BorderLayout());
        UILabel connectionLabel = new UILabel(Inter.getLocText(new String[]{"Database","Connection"}) + ":", SwingConstants.RIGHT);
        connectionLabel.setPreferredSize(new Dimension(75, 25));
        connectionTitlePane.add(connectionLabel, BorderLayout.NORTH);

        JPanel connectionPane = new JPanel(new BorderLayout(5, 0));
        connectionPane.setPreferredSize(new Dimension(528, 25));

        typeLabel = new UILabel(Inter.getLocText("Query_Type"));

        connectionPane.add(connectionComboBox, BorderLayout.WEST);
        connectionPane.add(typeLabel, BorderLayout.CENTER);
        connectionPane.add(typeComboBox, BorderLayout.EAST);
        selectPane.add(connectionTitlePane);
        selectPane.add(connectionPane);
        // Final because the type listener built in setTypeComboBox switches cards on them.
        final JPanel cardPane = new JPanel();
        final CardLayout cardLayout = new CardLayout();

        JPanel generalQueryPane = new JPanel();
        generalQueryPane.setLayout(new BoxLayout(generalQueryPane, BoxLayout.Y_AXIS));
        JPanel userDefinedMDXPane = new JPanel();
        userDefinedMDXPane.setLayout(new BoxLayout(userDefinedMDXPane, BoxLayout.Y_AXIS));
        setUserDefinedQuery(userDefinedMDXPane);
        setGeneralQueryPane(generalQueryPane);

        cardPane.setLayout(cardLayout);
        // The card names must match the ones in setTypeComboBox. CardLayout shows the first added
        // card, the general form, until the type changes.
        cardPane.add(generalQueryPane, "generalQueryPane");
        cardPane.add(userDefinedMDXPane, "userDefinedQueryPane");

        setTypeComboBox(cardPane, cardLayout);

        centerPane.add(selectPane);
        centerPane.add(cardPane);

        return centerPane;
    }

    /**
     * Builds the simple-mode form. It has the cube row, then three read-only areas for measure,
     * dimension and filter that are filled only through their Set dialogs. Last comes a parameter
     * table whose extra Refresh action rescans those three texts.
     */
    private void setGeneralQueryPane(JPanel generalQueryPane) {
        measurePane = new SQLEditPane();
        // Read-only, so the texts come only from the dialogs or a loaded bean. This keeps the
        // filter text in step with the field object.
        measurePane.setEditable(false);
        measurePane.setSyntaxEditingStyle("text/sql");
        UIScrollPane measureScrollPane = new UIScrollPane(measurePane);
        measureScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        measureScrollPane.setPreferredSize(new Dimension(528, 60));

        dimensionPane = new SQLEditPane();
        dimensionPane.setEditable(false);
        dimensionPane.setSyntaxEditingStyle("text/sql");
        UIScrollPane dimensionScrollPane = new UIScrollPane(dimensionPane);
        dimensionScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        dimensionScrollPane.setPreferredSize(new Dimension(528, 60));

        filterEditPane = new SQLEditPane();
        filterEditPane.setEditable(false);
        filterEditPane.setSyntaxEditingStyle("text/sql");
        UIScrollPane filterScrollPane = new UIScrollPane(filterEditPane);
        filterScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        filterScrollPane.setPreferredSize(new Dimension(528, 120));

        JPanel cubePane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        setCubePane(cubePane);

        JPanel columnPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        setColumnPane(columnPane, measureScrollPane);

        JPanel rowPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        setRowPane(rowPane, dimensionScrollPane);
        JPanel filterPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        setFilterPane(filterPane, filterScrollPane);

        // Adds a Refresh action after the standard database table actions. The action calls
        // refresh() on this form's parameters.
        ParameterTableModel tabModel = new ParameterTableModel() {
            @Override
            public UITableEditAction[] createAction() {
                return ArrayUtils.add(super.createDBTableAction(), new RefreshAction());
            }
        };

        parametersPane = new UITableEditorPane<ParameterProvider>(tabModel);
        parametersPane.setPreferredSize(new Dimension(600, 100));

        generalQueryPane.add(cubePane);
        generalQueryPane.add(columnPane);
        generalQueryPane.add(rowPane);
        generalQueryPane.add(filterPane);

        generalQueryPane.add(parametersPane);
    }

    /**
     * Builds the custom-mode form: an editable MDX area with a format help button, and its own
     * parameter table. The two modes keep separate parameter lists, and updateBean saves only the
     * one for the active mode.
     */
    private void setUserDefinedQuery(JPanel userDefinedMDXPane) {
        MDXPane = new SQLEditPane();
        MDXPane.setSyntaxEditingStyle("text/sql");
        UIScrollPane sqlScrollPane = new UIScrollPane(MDXPane);
        sqlScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        sqlScrollPane.setPreferredSize(new Dimension(528, 300));
        JPanel userDefinedPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JPanel labelPanel = new JPanel(new BorderLayout());
        labelPanel.setPreferredSize(new Dimension(75, 300));
        labelPanel.add(new UILabel("MDX:", SwingConstants.RIGHT), BorderLayout.NORTH);
        userDefinedPane.add(labelPanel);
        userDefinedPane.add(sqlScrollPane);
        UIButton formatExplainButtonForMDX = new UIButton(Inter.getLocText("Format_explan"));
        formatExplainButtonForMDX.addActionListener(mdxFormatExplainButtonAction);
        JPanel buttonJPanel = new JPanel(new BorderLayout());
        buttonJPanel.setPreferredSize(new Dimension(75, 300));
        buttonJPanel.add(formatExplainButtonForMDX, BorderLayout.NORTH);
        userDefinedPane.add(buttonJPanel);
        ParameterTableModel tabModel = new ParameterTableModel() {
            @Override
            public UITableEditAction[] createAction() {
                return ArrayUtils.add(super.createDBTableAction(), new RefreshMDXAction());
            }
        };

        parametersPaneForMDX = new UITableEditorPane<ParameterProvider>(tabModel);
        parametersPaneForMDX.setPreferredSize(new Dimension(600, 100));

        userDefinedMDXPane.add(userDefinedPane);
        userDefinedMDXPane.add(parametersPaneForMDX);
    }

    /**
     * Index 0 shows the general card and index 1 the MDX card. Any other index, such as -1 while
     * the items are cleared, leaves the shown card as it is.
     */
    private void setTypeComboBox(final JPanel cardPane, final CardLayout cardLayout) {
        typeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int sel = typeComboBox.getSelectedIndex();
                if (sel == 0) {
                    cardLayout.show(cardPane, "generalQueryPane");
                } else if (sel == 1) {
                    cardLayout.show(cardPane, "userDefinedQueryPane");
                }
                cardPane.setVisible(true);
            }
        });
    }

    /**
     * Places the shared cubeComboBox under a "cube:" label at the same 75-pixel label width as the
     * other rows.
     */
    private void setCubePane(JPanel cubePane) {
        JPanel cubeTitlePane = new JPanel(new BorderLayout());
        JPanel cubeComboBoxPane = new JPanel(new BorderLayout());
        cubeComboBoxPane.setPreferredSize(new Dimension(528, 25));
        UILabel cubePaneLabel = new UILabel("cube:", SwingConstants.RIGHT);
        cubeTitlePane.setPreferredSize(new Dimension(75, 30));
        cubeTitlePane.add(cubePaneLabel, BorderLayout.NORTH);
        cubeComboBoxPane.add(cubeComboBox, BorderLayout.CENTER);
        cubePane.add(cubeTitlePane);
        cubePane.add(cubeComboBoxPane);
    }

    /**
     * columnTitlePane is kept as a field because the connection listener and populatePane swap its
     * label. The Set button starts disabled until a cube is chosen.
     */
    private void setColumnPane(JPanel columnPane, UIScrollPane measureScrollPane) {
        columnTitlePane = new JPanel(new BorderLayout());
        columnTitlePane.setPreferredSize(new Dimension(75, 60));
        columnTitlePane.add(new UILabel(Inter.getLocText("Column_Measure") + ":", SwingConstants.RIGHT), BorderLayout.NORTH);
        columnPane.add(columnTitlePane);
        columnPane.add(measureScrollPane);
        columnSetButton = new UIButton(Inter.getLocText("Set"));
        columnSetButton.addActionListener(columnSetButtonAction);
        columnSetButton.setEnabled(false);
        JPanel columnSetButtonEastPane = new JPanel(new BorderLayout());
        columnSetButtonEastPane.setPreferredSize(new Dimension(75, 60));
        columnSetButtonEastPane.add(columnSetButton, BorderLayout.NORTH);
        columnPane.add(columnSetButtonEastPane);

    }

    /**
     * The row Set button starts disabled; the measure dialog or populatePane enables it once a
     * measure exists.
     */
    private void setRowPane(JPanel rowPane, UIScrollPane dimensionScrollPane) {
        JPanel rowTitlePane = new JPanel(new BorderLayout());
        rowTitlePane.setPreferredSize(new Dimension(75, 60));
        rowTitlePane.add(new UILabel(Inter.getLocText("Row_Dimension") + ":", SwingConstants.RIGHT), BorderLayout.NORTH);
        rowPane.add(rowTitlePane);
        rowPane.add(dimensionScrollPane);

        rowSetButton = new UIButton(Inter.getLocText("Set"));
        rowSetButton.addActionListener(rowSetButtonAction);
        rowSetButton.setEnabled(false);
        JPanel rowSetButtonEastPane = new JPanel(new BorderLayout());
        rowSetButtonEastPane.setPreferredSize(new Dimension(75, 60));
        rowSetButtonEastPane.add(rowSetButton, BorderLayout.NORTH);
        rowPane.add(rowSetButtonEastPane);
    }

    /**
     * The filter Set button starts disabled; the dimension dialog or populatePane enables it once
     * a dimension exists. The taller 120-pixel row fits longer condition text.
     */
    private void setFilterPane(JPanel filterPane, UIScrollPane filterScrollPane) {
        JPanel filterTitlePane = new JPanel(new BorderLayout());
        filterTitlePane.setPreferredSize(new Dimension(75, 120));
        filterTitlePane.add(new UILabel(Inter.getLocText("Filter_Conditions") + ":", SwingConstants.RIGHT), BorderLayout.NORTH);

        filterButton = new UIButton(Inter.getLocText("Set"));
        filterButton.addActionListener(filterSetButtonAction);
        filterButton.setEnabled(false);
        JPanel filterButtonPane = new JPanel(new BorderLayout());
        filterButtonPane.setPreferredSize(new Dimension(75,  120));
        filterButtonPane.add(filterButton, BorderLayout.NORTH);

        filterPane.add(filterTitlePane);
        filterPane.add(filterScrollPane);
        filterPane.add(filterButtonPane);
    }

	/**
	 * Lists a null entry first, then the name of each configured connection whose isXMLAConnection
	 * or isFineBIConnection is true. Example: connections A (XMLA), B (neither) and C
	 * (isFineBIConnection) give {null, A, C}.
	 */
	private String[] initXMLAComboBoxData() {
		DatasourceManager dsm = DatasourceManager.getInstance();
		Iterator<String> it = dsm.getConnectionNameIterator();

		List nameList = new ArrayList();
		nameList.add(null);
		while (it.hasNext()) {
			String name = it.next();
			Connection connection = dsm.getConnection(name);
			if (connection.isXMLAConnection() || connection.isFineBIConnection()) {
				nameList.add(name);
			}
		}
		return (String[]) nameList.toArray(new String[nameList.size()]);
	}

    /**
     * Runs on a plain background thread started from the popup listener, not on the event thread;
     * only the cube names are fetched there, and each change of the tree is handed to the event
     * thread. It shows a single "Get-Cube" placeholder node, then swaps in the cube names returned
     * by the current connection. On any exception the tree is left empty and the error is only
     * logged.
     */
    private void calculateCube() {
        JTree tree = cubeComboBox.getTree();
        if (tree == null) {
            return;
        }
        // Shown first so the open dropdown shows a placeholder while the remote fetch runs.
        showCubes(tree, new String[]{Inter.getLocText("Get-Cube")});

        try {
            String[] cubeArray;
            // The cast follows isFineBI. A null connection or one of the other class throws here,
            // and the catch below then empties the list.
            if (isFineBI) {
                cubeArray = ((FineBiCubeDatabaseConnection)connection).getAllCube();
            } else {
                cubeArray = ((XMLADatabaseConnection)connection).getAllCubes();
            }
            showCubes(tree, cubeArray);
        } catch (Exception e) {
            FRLogger.getLogger().error(e.getMessage(),e);
            showCubes(tree, null);
        }

    }

    /**
     * On the event thread, replaces the children of the cube tree's root with one node per name and
     * reloads the tree; null names leave it empty.
     */
    private static void showCubes(final JTree tree, final String[] cubeArray) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DefaultMutableTreeNode treeRoot = (DefaultMutableTreeNode) tree.getModel().getRoot();
                treeRoot.removeAllChildren();
                if(cubeArray != null){
                    for (String cube : cubeArray) {
                        treeRoot.add(new ExpandMutableTreeNode(cube));
                    }
                }

                ((DefaultTreeModel) tree.getModel()).reload();
            }
        });
    }

    /**
     * Scans the measure, dimension and filter texts for parameters and passes them with the
     * table's current rows to ParameterHelper.analyzeAndUnionSameParameters. The table then shows
     * the result. A null list from the table counts as no rows.
     */
    private void refresh() {
        String[] sqls = new String[]{
                measurePane.getText(),
                dimensionPane.getText(),
                filterEditPane.getText()
        };

        List<ParameterProvider> list = parametersPane.update();

        Parameter[] parameters = list == null ? new Parameter[0] : list.toArray(new Parameter[list.size()]);
        Parameter[] ps = ParameterHelper.analyzeAndUnionSameParameters(sqls,parameters);
        parametersPane.populate(ps);
    }

    /**
     * Does the same as refresh() for the custom mode: only the MDX text is scanned, against the
     * MDX parameter table.
     */
    private void refreshMDX() {
        String sql = MDXPane.getText();

        List<ParameterProvider> list = parametersPaneForMDX.update();

        Parameter[] parameters = list == null ? new Parameter[0] : list.toArray(new Parameter[list.size()]);
        Parameter[] ps = ParameterHelper.analyzeAndUnionSameParameters(new String[]{sql},parameters);
        parametersPaneForMDX.populate(ps);
    }

    /**
     * Toolbar with Preview, a separator, then Help.
     */
    private JToolBar createToolBar() {
        ToolBarDef toolBarDef = new ToolBarDef();
        toolBarDef.addShortCut(new PreviewAction());
        toolBarDef.addShortCut(SeparatorDef.DEFAULT);
        toolBarDef.addShortCut(new HelpAction());
        UIToolbar editToolBar = ToolBarDef.createJToolBar();
        toolBarDef.updateToolBar(editToolBar);
        return editToolBar;
    }

    /**
     * 预览
     */
    private class PreviewAction extends UpdateAction {
        public PreviewAction() {
            this.setName(Inter.getLocText("Preview"));
            this.setMnemonic('P');
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/m_file/preview.png"));
        }

        /**
         * Deferred to the event thread. It first offers to refresh stale parameters, then builds a
         * bean from the current form and previews it. The preview therefore uses refreshed
         * parameters only if the user accepted.
         */
        public void actionPerformed(ActionEvent evt) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    checkParameter();

                    MultiDimensionTableData td = updateBean();

                    PreviewTablePane.previewTableData(td);
                }
            });
        }
    }

    /**
     * Compares the parameter names found in the simple-mode texts with the rows of the parameter
     * table, and asks to refresh when they differ. It returns early when the cube index is 0 or
     * below, and when neither side has parameters. It also returns early when the counts match and
     * every found name is in the table. Example: texts using a and b against rows {a} give 2 found
     * against 1 row, so the question is asked.
     */
    private void checkParameter() {
        if (cubeComboBox.getSelectedIndex() <= 0) {
            return;
        }
        String[] sqls = new String[]{
                measurePane.getText(),
                dimensionPane.getText(),
                filterEditPane.getText()
        };

        Parameter[] parameters = ParameterHelper.analyze4Parameters(sqls,false);
        if (parameters.length < 1 && parametersPane.update().size() < 1) {//都为空,不继续执行了.
            return;
        }

        List<ParameterProvider> parameterList = parametersPane.update();
        List<String> parameterNames = new ArrayList<String>();
        for (int i = 0; i < parameterList.size(); i++) {
            parameterNames.add(parameterList.get(i).getName());
        }
        // Only found names are checked against the table. A table row missing from the texts is
        // caught by the count test below: found {a} against rows {a, b} keeps isContain true, but
        // 1 is not 2, so the question is still asked.
        boolean isContain = true;
        for (int i = 0; i < parameters.length; i++) {
            if (!parameterNames.contains(parameters[i].getName())) {
                isContain = false;
                break;
            }
        }
        if (parameterList.size() == parameters.length && isContain) {//两个都相等且相同 直接退出
            return;
        }
        // Without a parent window there is nothing to hang a dialog on, so the refresh runs
        // without asking.
        Window window = this.getParent() == null ? null : SwingUtilities.getWindowAncestor(this.getParent());
        if (window == null) {
            refresh();
            return;
        }
        int result = JOptionPane.showConfirmDialog(window,
                Inter.getLocText("Refresh_Parameter_In_SQL"), ProductConsts.PRODUCT_NAME, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.INFORMATION_MESSAGE);
        // Cancel or closing the dialog leaves the table unchanged, and the preview still runs with
        // the current rows.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        refresh();
    }

    /**
     * Toolbar action that shows the help text for this pane in the same explanation dialog used
     * for the MDX format.
     */
    private class HelpAction extends UpdateAction {
        public HelpAction() {
            this.setName(Inter.getLocText("Help"));
            this.setMnemonic('H');
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/m_file/help.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            FormatExplanationPane dialog = new FormatExplanationPane(Inter.getLocText("Help"), Inter.getLocText("XMLA_Explain"), 12);
            dialog.showMediumWindow(SwingUtilities.getWindowAncestor(XMLATableDataPane.this), new DialogActionAdapter() {

            }).setVisible(true);
        }

    }

    /**
     * Table action that reruns refresh() for the simple form; its checkEnabled override does
     * nothing.
     */
    private class RefreshAction extends UITableEditAction {
        public RefreshAction() {
            this.setName(Inter.getLocText("Refresh"));
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/control/refresh.png"));

        }

        @Override
        public void checkEnabled() {

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            refresh();
        }
    }

    /**
     * Table action that reruns refreshMDX() for the custom form; its checkEnabled override does
     * nothing.
     */
    private class RefreshMDXAction extends UITableEditAction {
        public RefreshMDXAction() {
            this.setName(Inter.getLocText("Refresh"));
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/control/refresh.png"));
        }

        @Override
        public void checkEnabled() {

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            refreshMDX();
        }
    }


    /**
     * 选择的MDX类型
     */
    private enum  QueryType{
        /**
         * The localized labels are both the typeComboBox items and the query mode saved in beans,
         * so updateBean and populateForXMLA compare modes by this text.
         */
        Simple_general(Inter.getLocText("Simple_general")),
        User_defined(Inter.getLocText("User-defined-MDX"));

        private String value;
        QueryType(String value){
            this.value = value;
        }

        private String getValue() {
            return value;
        }
    }

    /**
     * Selecting the connection name goes through the connection listener, which sets connection,
     * isFineBI and the type items before the form is filled. The Calculator is used only to
     * evaluate the bean's parameters. A bean that is neither kind only changes the connection.
     */
    @Override
    public void populateBean(MultiDimensionTableData td) {
        Calculator c = Calculator.createCalculator();
        connectionComboBox.setSelectedItem(td.getConnectionName());
        if (td.isFineBIData()) {
            populateForFineBI((FineBiCubeTableData) td, c);
        } else if (td.isXMLAData()) {
            populateForXMLA((XMLATableData) td, c);
        }
    }

    /**
     * The mode is chosen by comparing the saved query mode with the custom mode's label. Any other
     * value, null included, loads the simple form.
     */
    private void populateForXMLA(XMLATableData td, Calculator c) {
        if (ComparatorUtils.equals(td.getQueryMode(), QueryType.User_defined.getValue())) {
            typeComboBox.setSelectedItem(QueryType.User_defined.getValue());
            MDXPane.setText(td.getUserDefinedMdx());
            parametersPaneForMDX.populate(td.getParameters(c));
        } else {
            populatePane(td, c, Inter.getLocText("Column_Measure"));
        }
    }

    /**
     * Always loads the simple form, with the first text area labelled as index instead of measure.
     */
    private void populateForFineBI(FineBiCubeTableData td, Calculator c) {
        populatePane(td, c, Inter.getLocText("Index"));
    }

    /**
     * Fills the simple form and then re-derives the Set buttons from what was loaded, following
     * the editing chain. A non-blank cube enables measure, measure text enables row, and dimension
     * text enables filter.
     */
    private void populatePane(MultiDimensionTableData td, Calculator c, String label) {
        typeComboBox.setSelectedItem(QueryType.Simple_general.getValue());
        cubeComboBox.setSelectedItem(td.getCube());
        columnTitlePane.removeAll();
        columnTitlePane.add(new UILabel(label + ":", SwingConstants.RIGHT), BorderLayout.NORTH);
        measurePane.setText(td.getSelectMeasure());
        dimensionPane.setText(td.getSelectDimension());
        // Only a non-null filter statement is copied; otherwise field and the filter text are left
        // unchanged.
        if (td.getFilterStatement() != null) {
            filterEditPane.setText(td.getFilterStatement().toString());
            field = td.getFilterStatement();
        }
        this.parametersPane.populate(td.getParameters(c));

        columnSetButton.setEnabled(false);
        rowSetButton.setEnabled(false);
        filterButton.setEnabled(false);

        if (StringUtils.isNotBlank(td.getCube())) {
            columnSetButton.setEnabled(true);
        }
        if (StringUtils.isNotBlank(measurePane.getText())) {
            rowSetButton.setEnabled(true);
        }
        if (StringUtils.isNotBlank(dimensionPane.getText())) {
            filterButton.setEnabled(true);
        }
    }

    /**
     * Builds a new bean from the form on each call. With no connection it returns an empty bean of
     * the class chosen by isFineBI. For XMLA the subclass follows the connection's database name
     * and defaults to SSASQueryXMLATableData. Only the active query type's fields are written,
     * together with that type's parameter table.
     */
    @Override
    public MultiDimensionTableData updateBean() {
        // With no cube selected, the cube is left null.
        String cube = this.cubeComboBox.getSelectedObject() == null ? null : this.cubeComboBox.getSelectedObject().toString();
        if (isFineBI) {
            FineBiCubeTableData td = new FineBiCubeTableData();
            if (connection == null) {
                return td;
            }
            // The name comes from the box, not from connection. Since connection is non-null here,
            // a real name is selected.
            td.setConnectionName(this.connectionComboBox.getSelectedItem().toString());
            td.setCube(cube);
            td.setSelectMeasure(measurePane.getText());
            td.setSelectDimension(dimensionPane.getText());

            if (this.field != null) {
                td.setFilterStatement(field);
            }
            td.setQueryMode(QueryType.Simple_general.getValue());
            List<ParameterProvider> list = this.parametersPane.update();
            td.setParams(list.toArray(new Parameter[list.size()]));
            return td;
        } else {

            XMLATableData xtd = new SSASQueryXMLATableData();
            if (connection == null) {
                return xtd;
            }
            // Example: a database name equal to the EssBase type's value gives
            // EssBaseQueryXMLATableData. A name matching none of the three keeps the default
            // created above.
            if(ComparatorUtils.equals(((XMLADatabaseConnection) connection).getXmlaDatabaseName(),XMLADefPane.XMLAType.SSAS.getValue())){
                xtd = new SSASQueryXMLATableData();
            }else if(ComparatorUtils.equals(((XMLADatabaseConnection) connection).getXmlaDatabaseName(),XMLADefPane.XMLAType.EssBase.getValue())){
                xtd = new EssBaseQueryXMLATableData();
            }else if(ComparatorUtils.equals(((XMLADatabaseConnection) connection).getXmlaDatabaseName(),XMLADefPane.XMLAType.SAPHANA.getValue())){
                xtd = new SAPHANAQueryXMLATableData();
            }
            xtd.setConnectionName(this.connectionComboBox.getSelectedItem().toString());
            // Compared by label text, the same way modes are saved and loaded.
            if (ComparatorUtils.equals(typeComboBox.getSelectedItem(), QueryType.Simple_general.getValue())) {
                xtd.setCube(cube);
                xtd.setSelectMeasure(measurePane.getText());
                xtd.setSelectDimension(dimensionPane.getText());
                xtd.setFilterStatement(field);
                xtd.setQueryMode(QueryType.Simple_general.getValue());
                List<ParameterProvider> list = this.parametersPane.update();
                xtd.setParams(list.toArray(new Parameter[list.size()]));

            } else {
                xtd.setUserDefinedMdx(MDXPane.getText());
                xtd.setQueryMode(QueryType.User_defined.getValue());
                List<ParameterProvider> list = this.parametersPaneForMDX.update();
                xtd.setParams(list.toArray(new Parameter[list.size()]));
            }
            return xtd;
        }
    }

    /**
     * The fixed prefix "XMLA" followed by the localized word for table data.
     */
    @Override
    protected String title4PopupWindow() {
        return "XMLA" + Inter.getLocText("TableData");
    }

}
