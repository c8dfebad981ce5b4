/*
 * Builds the Swing editor for an SAP table data source, with three query modes chosen by the type
 * combo box: a custom function with input and output tables, a simple query over one table, and a
 * select/from/where query. Each mode has its own card in a CardLayout, and the type combo box
 * switches between the cards. populateBean fills the controls from a saved bean, and updateBean
 * builds a new bean from whichever mode is selected. Function inputs, return-table names and
 * output columns are fetched live from the selected connection, either directly or through a
 * helper class loaded by reflection, depending on the running Java version. The preview action
 * first reconciles the parameter list with the query text and then previews the bean that
 * updateBean returns.
 */
package com.fr.data.tabledata.tabledatapane;

import com.fr.base.BaseUtils;
import com.fr.base.FRContext;
import com.fr.base.Parameter;
import com.fr.base.ParameterHelper;
import com.fr.constants.UIConstants;
import com.fr.data.datapane.preview.PreviewTablePane;
import com.fr.data.datapane.sqlpane.SQLEditPane;
import com.fr.data.impl.Connection;
import com.fr.data.impl.sap.CustomFunctionSAPTableData;
import com.fr.data.impl.sap.GeneralQuerySAPTableData;
import com.fr.data.impl.sap.SAPInput;
import com.fr.data.impl.sap.SAPOutput;
import com.fr.data.impl.sap.SAPTableData;
import com.fr.data.impl.sap.SAPUtils;
import com.fr.data.impl.sap.SimpleGeneralQuerySAPTableData;
import com.fr.design.actions.UpdateAction;
import com.fr.design.border.UIRoundedBorder;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itableeditorpane.ParameterTableModel;
import com.fr.design.gui.itableeditorpane.UITableEditAction;
import com.fr.design.gui.itableeditorpane.UITableEditorPane;
import com.fr.design.gui.itextfield.UITextField;
import com.fr.design.gui.itoolbar.UIToolbar;
import com.fr.design.layout.TableLayoutHelper;
import com.fr.design.menu.SeparatorDef;
import com.fr.design.menu.ToolBarDef;
import com.fr.dialog.DialogActionAdapter;
import com.fr.editor.ValueEditorPane;
import com.fr.editor.ValueEditorPaneFactory;
import com.fr.file.DatasourceManager;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralUtils;
import com.fr.general.Inter;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.ProductConsts;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.utils.gui.GUICoreUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * The generic argument fixes the bean type, so populateBean receives and updateBean returns an
 * SAPTableData or one of its three subclasses handled below.
 */
public class SAPTableDataPane extends AbstractTableDataPane<SAPTableData> {

    private static final long serialVersionUID = 1L;
    /**
     * Threshold for the major Java version: below it the SAPUtils methods are called directly, at
     * or above it the same lookups go through the reflectively loaded SAPUtilsJDK5 class.
     */
    private static final int JDK5 = 5;
    
    /**
     * These constants are used as positions in the seven-element input row arrays, the
     * three-element query text arrays and the returned panel arrays, so changing a value moves
     * data between columns.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int FIVE = 5;
    private static final int SIX = 6;
    private static final int SEVEN = 7;
    /**
     * Separator used by getFormatString when joining chosen column names into the select clause,
     * for example {"A","B"} becomes "A,B".
     */
    private static final String DELIMITER = ",";

    /**
     * Input column 6 holds the default value and column 5 the corresponding parameter. These are
     * the only editable input columns.
     */
    private static final int DEFAULT_VALUE_COLUMN = 6;
    private static final int CORRESPONDING_PARAMETER_COLUMN = 5;
    /**
     * The three indices must follow the order of typeComboBoxStrings in the constructor, because
     * every mode decision in this class reads typeComboBox.getSelectedIndex().
     */
    private static final int USER_DEFINED_QUERY = 0;
    private static final int SIMPLE_GENERAL_QUERY = 1;
    private static final int SIMPLE_GENERAL_FORV6_QUERY = 2;
    
    /**
     * Its items come from initSAPComboBoxData, so the first item is always the empty string, and
     * updateBean treats that item as no connection chosen.
     */
    private UIComboBox connectionComboBox;
    // 类型下拉框，包括自定义，简单常规查询
    private UIComboBox typeComboBox;

    // 函数名
    private UITextField functionTextField;

    // 输出结果集
    private UIComboBox returnTableDataNameComboBox;

    // 对函数的输入和输出结果集设置
    private final JTable inputTable = new JTable();
    private final JTable outputTable = new JTable();

    /****
     * 针对常规查询的面板
     */
    private SQLEditPane selectClaus;
    private SQLEditPane whereClaus;
    private UITextField tableName;

    private UITableEditorPane<ParameterProvider> parametersPaneOfSimpleGeneralQuery;
    private UITableEditorPane<ParameterProvider> parametersPaneOfSimpleGeneralQueryForV6;

    private SQLEditPane selectClausV6;
    private SQLEditPane fromClausV6;
    private SQLEditPane whereClausV6;

    /** 描述配置的目录地址 ****/
    private String textFile1 = "/com/fr/data/tabledata/gui/EXPLAN1.txt";
    /**
     * Field initializers run in textual order before the constructor body, so textFile1 must be
     * declared above this line or getDescriptionText would receive null; the text is ready before
     * the help buttons that show it are created.
     */
    private String EXPLAN1 = this.getDescriptionText(textFile1);
    
    private String textFile2 = "/com/fr/data/tabledata/gui/EXPLAN2.txt";
    private String EXPLAN2 = this.getDescriptionText(textFile2);
    
	/**
	 * Builds the whole editor once: the shared connection and function row, the three mode cards,
	 * and the toolbar. Later calls only change contents and never rebuild the layout.
	 */
	public SAPTableDataPane() {
        this.setLayout(new BorderLayout());

        // -2.0 为首选大小，-1.0 为填充
        double p = -2.0;
        double f = -1.0;
        double[] columnSize = {p, p, f};

        double[] rowSize = {p, f};

        connectionComboBox = new UIComboBox(this.initSAPComboBoxData());
        connectionComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
        
        // The position of each entry is its mode index, matching USER_DEFINED_QUERY,
        // SIMPLE_GENERAL_QUERY and SIMPLE_GENERAL_FORV6_QUERY.
        final String[] typeComboBoxStrings = {Inter.getLocText("User-defined"), Inter.getLocText("Simple_general"),
                Inter.getLocText("Simple_general_forV6")};
        typeComboBox = new UIComboBox(typeComboBoxStrings);
        typeComboBox.setPreferredSize(new Dimension(200, 24));
        
        functionTextField = new UITextField();
        functionTextField.setEditable(false);

        final UIButton functionBrowseButton = new UIButton(Inter.getLocText("Set"));
        // The listener is attached now but reads connectionComboBox only when clicked, so it uses
        // the connection selected at that moment.
        this.setFunctionBrowseBtn(functionBrowseButton);

        // 针对上面通用的面板是自定义还是常规的面板切换按钮
        final JPanel centerPane = new JPanel();
        final CardLayout centerCard = new CardLayout();
        centerPane.setLayout(centerCard);

        final JPanel userDefinedQueryPane = new JPanel(new GridLayout(2, 1, 5, 5));
        final JPanel functionPane = GUICoreUtils.createBorderLayoutPane(typeComboBox, BorderLayout.WEST, functionTextField, BorderLayout.CENTER, functionBrowseButton, BorderLayout.EAST);
        // Each set...Pane call creates the fields for its mode (tables, clause editors, parameter
        // panes); checkParameter, refresh and updateBean read those fields, so all three calls
        // must finish before any of them runs.
        this.setUserDefinedQueryPane(userDefinedQueryPane);

        final JPanel simpleGeneralQueryPane = new JPanel(new BorderLayout());
        this.setSimpleGeneralQueryPane(simpleGeneralQueryPane);
        
            final JPanel generalQueryForV6Pane = new JPanel(new BorderLayout());
            this.setGeneralQueryForV6Pane(generalQueryForV6Pane);
        

         // These card names must match the strings passed to centerCard.show in setTypeComboBox.
         // CardLayout shows the first card added, so the custom-function card is visible at start,
         // which matches the combo's initial index 0.
         centerPane.add(userDefinedQueryPane, "userDefinedQueryPane");
         centerPane.add(simpleGeneralQueryPane, "simpleGeneralQueryPane");
         centerPane.add(generalQueryForV6Pane, "generalQueryForV6Pane");
 
        // Wiring happens only after all three cards exist, because the listener switches between
        // them by name.
        this.setTypeComboBox(centerPane, centerCard, functionBrowseButton);
        
        final Component[][] datasourcePaneComponent = new Component[][]{
        		new Component[]{new UILabel(Inter.getLocText(new String[]{"Database", "Connection"}) + ":"), connectionComboBox},
                new Component[]{new UILabel("Function:"), functionPane},
                new Component[]{centerPane, null},
            };
        
        final JPanel topPanel = new JPanel(new BorderLayout(4, 4));
        // The toolbar holds only Preview and Help; the bottom matte border draws a gray line
        // between it and the form.
        topPanel.add(this.createToolBar(), BorderLayout.CENTER);
        topPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0), BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY)));
        
        this.add(topPanel, BorderLayout.NORTH);
        this.add(TableLayoutHelper.createTableLayoutPane(datasourcePaneComponent, columnSize, rowSize), BorderLayout.CENTER);
    }

    /*
     * 初始化SAPCombox的数据
     */
    private String[] initSAPComboBoxData() {
        // Lists the connection names that fail all three connection-kind checks below, because
        // only those are offered as SAP sources.
        DatasourceManager mgr = DatasourceManager.getInstance();
        Iterator itr = mgr.getConnectionNameIterator();
        List<String> connectionList = new ArrayList<String>();
        // The leading empty entry lets the form start with no connection; updateBean then leaves
        // the bean's connection name unset.
        connectionList.add(StringUtils.EMPTY);
		while (itr.hasNext()) {
            String connName = (String)itr.next();
            Connection conn = mgr.getConnection(connName);
            // The mgr.getConnection result is dereferenced without a check, so every name returned
            // by the iterator is expected to resolve to a connection.
            if (!conn.isDatabaseConnection() && !conn.isXMLAConnection() && !conn.isFineBIConnection()) {
                connectionList.add(connName);
            }
        }

        return connectionList.toArray(new String[connectionList.size()]);
    }
    
    @Override
    protected String title4PopupWindow() {
        // The window title joins the fixed prefix with the localized table-data text, with no
        // separator in between.
        return "SAP" + Inter.getLocText("TableData");
    }
    
    private JToolBar createToolBar() {
        final ToolBarDef toolbarDef = new ToolBarDef();
        // Preview comes first, then a separator, then Help.
        toolbarDef.addShortCut(new PreviewAction());
        toolbarDef.addShortCut(SeparatorDef.DEFAULT);
        toolbarDef.addShortCut(new HelpAction());
        
        UIToolbar toolBar = ToolBarDef.createJToolBar();
        toolbarDef.updateToolBar(toolBar);
        return toolBar;
    }
    
    private class PreviewAction extends UpdateAction {
        public PreviewAction() {
            this.setName(Inter.getLocText("Preview"));
            this.setMnemonic('P');
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/m_file/preview.png"));
        }

        public void actionPerformed(ActionEvent evt) {
            // The work is queued on the event thread. checkParameter may show a modal confirm
            // dialog and refresh the parameter table before updateBean reads it. The preview runs
            // whatever the user answers.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    checkParameter();
                    PreviewTablePane.previewTableData(updateBean());
                }

            });
        }
    }
    
    private class HelpAction extends UpdateAction {
    	String textFile = "/com/fr/data/tabledata/gui/CONTENT.txt";
        /**
         * The help text is read once for each action instance, when the action is built in
         * createToolBar.
         */
        private String CONTENT = getDescriptionText(textFile);
    	
        public HelpAction() {
            this.setName(Inter.getLocText("Help"));
            this.setMnemonic('H');
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/m_file/help.png"));
        }

        public void actionPerformed(ActionEvent evt) {
        	// The empty DialogActionAdapter gives the help window no extra behaviour when it is
        	// closed.
        	new FormatExplanationPane(Inter.getLocText("Help"), CONTENT, 12).showMediumWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter(){
        	}).setVisible(true);
        }
    }    
 
    /**
     *  针对常规(参数)查询的点击事件, 检查参数是否存在
     *  如果SQL字段完成修改 有的参数给删掉了，在parametersPane中原先的参数值去掉
     */
    private void checkParameter() {
        // 添加了${参数}，刷新参数列表时给出提醒
        if (this.typeComboBox.getSelectedIndex() > USER_DEFINED_QUERY) {
            // Custom-function mode has no query text, so this check only applies to the two query
            // modes. The array holds three texts in the order the matching refresh method analyzes
            // them.
            String[] sqls = new String[THREE];
            UITableEditorPane parametersPane;
            if (this.typeComboBox.getSelectedIndex() == SIMPLE_GENERAL_QUERY) {
                sqls[ZERO] = this.tableName.getText();
                sqls[ONE] = this.selectClaus.getText();
                sqls[TWO] = this.whereClaus.getText();
                parametersPane = this.parametersPaneOfSimpleGeneralQuery;
            } else {
                sqls[ZERO] = this.selectClausV6.getText();
                sqls[ONE] = this.fromClausV6.getText();
                sqls[TWO] = this.whereClausV6.getText();
                parametersPane = this.parametersPaneOfSimpleGeneralQueryForV6;
            }

            // The parameter names referenced in the three texts are collected here and compared
            // below with the rows already in the parameter table.
            Parameter[] parametersNeeded = ParameterHelper.analyze4Parameters(sqls, false);
            // When the text references no parameters and the table is empty, there is nothing to
            // reconcile, so no prompt is shown.
            if (parametersNeeded.length < 1 && parametersPane.update().size() < 1) {
                return;
            }
            boolean parameterAreSame = true;
           
            List parameterList = parametersPane.update();
            List parameterNames = new ArrayList();
			for (int j = 0; j < parameterList.size(); j++) {
                parameterNames.add(((ParameterProvider)parameterList.get(j)).getName());
            }
                

			// The loop stops at the first needed name missing from the table. Extra table rows are
			// not caught here but by the size check that follows.
			for (int i = 0; i < parametersNeeded.length; i++) {
                if (!parameterNames.contains(parametersNeeded[i].getName())) {
                    parameterAreSame = false;
                    break;
                }
            }
            

            // Lists are treated as in sync when every needed name is present and the counts are
            // equal. For example, needed {a,b} with table {a,b} returns here, while needed {a}
            // with table {a,b} goes on to the prompt.
            if (parameterList.size() == parametersNeeded.length && parameterAreSame) {
                return;
            }

            
            // A dialog needs an owner window. When the pane is not inside one, the parameters are
            // refreshed at once without asking.
            Window window = this.getParent() == null ? null : SwingUtilities.getWindowAncestor(this.getParent());

            if (window == null) {
                this.refresh();
                return;
            }
			// A YES_NO dialog returns YES_OPTION, which Swing defines with the same value as
			// OK_OPTION. So comparing with OK_OPTION refreshes only on Yes, and No or closing the
			// dialog keeps the table as it is.
			if (JOptionPane.showConfirmDialog(window, Inter.getLocText("Refresh_Parameter_In_SQL"), ProductConsts.PRODUCT_NAME, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.OK_OPTION) {
                return;
            }

            this.refresh();
        }
    }
    
    /**
     * Dispatches on the selected mode. In custom-function mode neither branch matches and nothing
     * is refreshed.
     */
    private void refresh() {
        if (this.typeComboBox.getSelectedIndex() == SIMPLE_GENERAL_QUERY) {
            this.refreshSimpleGeneral();
        } else if (this.typeComboBox.getSelectedIndex() == SIMPLE_GENERAL_FORV6_QUERY) {
            this.refreshSimpleGeneralForV6();
        }
    }

   /**
    * 设置查询按钮为自定义query还是常规query
    */ 
    private void setTypeComboBox(final JPanel centerPane, final CardLayout centerCard, final UIButton functionBrowseButton) {
        this.typeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Besides switching cards, the function text field and its Set button are shown
                // only in custom-function mode, since both query modes work without a function
                // name.
                int selectIndex = typeComboBox.getSelectedIndex();
                if (selectIndex == USER_DEFINED_QUERY) {
                    centerCard.show(centerPane, "userDefinedQueryPane");
                    functionTextField.setVisible(true);
                    functionBrowseButton.setVisible(true);
                } else if (selectIndex == SIMPLE_GENERAL_QUERY) {
                    centerCard.show(centerPane, "simpleGeneralQueryPane");
                    functionTextField.setVisible(false);
                    functionBrowseButton.setVisible(false);
                } else if (selectIndex == SIMPLE_GENERAL_FORV6_QUERY) {
                    centerCard.show(centerPane, "generalQueryForV6Pane");
                    functionTextField.setVisible(false);
                    functionBrowseButton.setVisible(false);
                }
                centerPane.setVisible(true);

            }
        });
    }
	
    /**
     * 自定义查询的面板
     */ 
    private void setUserDefinedQueryPane(JPanel userDefinedQueryPane) {
        // The return-table combo is created here because sapInputTable, sapOutputTable and the
        // output refresh listener all read it.
        this.returnTableDataNameComboBox = new UIComboBox();
        final UIButton inputRefreshBtn = new UIButton(Inter.getLocText("Refresh"));
        final UIButton outputRefreshBtn = new UIButton(Inter.getLocText("Refresh"));
        this.setInputRefreshBtn(inputRefreshBtn);
        final UIButton inputBtn = this.createInputDeleteBtn();
        final JPanel inputPane = GUICoreUtils.createBorderLayoutPane(GUICoreUtils.createBorderLayoutPane(new UILabel(Inter.getLocText("Import") + ":"), BorderLayout.WEST, GUICoreUtils.createFlowPane(new Component[]{inputRefreshBtn, inputBtn}, FlowLayout.RIGHT, 4), BorderLayout.CENTER), BorderLayout.NORTH, new UIScrollPane(this.inputTable), BorderLayout.CENTER, ZERO, 4);
        DefaultTableModel inputModel = this.getInputModel();
        // The table starts with an empty seven-column model. Later loads replace the model instead
        // of adding to it.
        this.inputTable.setModel(inputModel);

        this.setOutputRefreshBtn(outputRefreshBtn);
        final UIButton outputBtn = this.createOutputDeleteBtn();

        final JPanel outputPane = GUICoreUtils.createBorderLayoutPane(GUICoreUtils.createBorderLayoutPane(new UILabel(Inter.getLocText("Export") + ":"), BorderLayout.WEST, this.returnTableDataNameComboBox, BorderLayout.CENTER, GUICoreUtils.createFlowPane(new Component[]{outputRefreshBtn, outputBtn}, FlowLayout.RIGHT, 4), BorderLayout.EAST, 4, ZERO), BorderLayout.NORTH, new UIScrollPane(this.outputTable), BorderLayout.CENTER, ZERO, 4);
        DefaultTableModel outputModel = this.getOutputModel();
        this.outputTable.setModel(outputModel);

        this.add(userDefinedQueryPane, BorderLayout.CENTER);
        userDefinedQueryPane.add(inputPane);
        userDefinedQueryPane.add(outputPane);
    } 

    
    /*
     * 输入SAP的方法名
     * function
     */
    private void setFunctionBrowseBtn(final UIButton browseButton) {
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The connection name is captured before the dialog opens, and the OK handler uses
                // that same name for all three lookups even if the selection changes while the
                // dialog is open.
                final String conName = connectionComboBox.getSelectedItem().toString();
                final SAPFunctionBrowserPane browserPane = new SAPFunctionBrowserPane(conName);
                browserPane.showMediumWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter() {
                    public void doOk() {
                        String source = browserPane.update();
                        SAPInput[] sapinputs = null;
                        functionTextField.setText(source);
                        // The old rows are cleared and the return-table combo is emptied so that
                        // nothing from the previous function remains if a lookup below fails and
                        // returns null.
                        inputTable.removeAll();
                        ((DefaultTableModel)inputTable.getModel()).getDataVector().clear();
                        outputTable.removeAll();
                        ((DefaultTableModel)outputTable.getModel()).getDataVector().clear();
                        returnTableDataNameComboBox.removeAllItems();
                        String functionName = functionTextField.getText();
                        // Both branches leave sapinputs null on failure. The reflective branch
                        // only logs its four exception types, so sapInputTable then adds no input
                        // rows.
                        if (StableUtils.getMajorJavaVersion() < JDK5) {
                            sapinputs = SAPUtils.getBapiInput(conName, functionName);
                        } else {
                            try {
                                Class d5SAPUtilsClass = GeneralUtils.classForName("com.fr.data.impl.sap.SAPUtilsJDK5");
                                // getBapiInput is invoked with the Class object as the receiver.
                                // For a static method, Method.invoke ignores the receiver, so only
                                // the two string arguments matter.
                                sapinputs = (SAPInput[])d5SAPUtilsClass.getMethod("getBapiInput", new Class[]{String.class, String.class}).invoke(d5SAPUtilsClass, new Object[]{conName, functionName});
                            } catch (ClassNotFoundException e1) {
                                FRContext.getLogger().error(e1.getMessage(), e1);
                            } catch (NoSuchMethodException e1) {
                                FRContext.getLogger().error(e1.getMessage(), e1);
                            } catch (InvocationTargetException e1) {
                                FRContext.getLogger().error(e1.getMessage(), e1);
                            } catch (IllegalAccessException e1) {
                                FRContext.getLogger().error(e1.getMessage(), e1);
                            }
                        }
                        // The order matters: sapInputTable also fills the return-table combo, and
                        // sapOutputTable loads columns for the item then selected. Adding the
                        // first item to an empty DefaultComboBoxModel selects it, so the first
                        // return table is shown.
                        sapInputTable(sapinputs, conName, functionName);
                        sapOutputTable(conName, functionName);
                    }
                }).setVisible(true);
            }
        });
    }    
	
    private void sapInputTable(SAPInput[] sapinputs, String conName, String functionName) {
        //初始化inputTable
        DefaultTableModel inputModel = this.getInputModel();
        // Each SAPInput becomes one seven-column row. The default-value cell starts null, so a
        // fresh load drops any defaults typed earlier.
        if (sapinputs != null) {
            for (SAPInput sapinput : sapinputs) {
                Object[] dataArray = new Object[SEVEN];
                dataArray[0] = sapinput.getNo();
                dataArray[1] = sapinput.getParaName();
                dataArray[TWO] = sapinput.getType();
                dataArray[THREE] = sapinput.getReturnName();
                dataArray[FOUR] = sapinput.getDataType();
                dataArray[FIVE] = sapinput.getCorresPara();
                dataArray[SIX] = null;
                inputModel.addRow(dataArray);
            }
            // getColumnClass reports ParameterValueEditor.class only for column 6. Registering the
            // editor under that class therefore applies it to the default-value column alone,
            // while column 5 keeps the plain String editor.
            inputTable.setDefaultEditor(inputModel.getColumnClass(DEFAULT_VALUE_COLUMN), new ParameterValueEditor(ZERO));
            inputTable.setModel(inputModel);
        }
        /****
         *  初始化outputTable
         */
        String[] tableNames = null;
        // The return-table names are looked up by the same version switch; a failure leaves
        // tableNames null and the combo empty.
        if (StableUtils.getMajorJavaVersion() < JDK5) {
            tableNames = SAPUtils.getBapiTablesNameByCon(conName, functionName);
        } else {
            try {
                Class d5SAPUtilsClass = GeneralUtils.classForName("com.fr.data.impl.sap.SAPUtilsJDK5");
                tableNames = (String[])d5SAPUtilsClass.getMethod("getBapiTablesNameByCon", new Class[]{String.class, String.class}).invoke(d5SAPUtilsClass, new Object[]{conName, functionName});
            } catch (ClassNotFoundException e1) {
                FRContext.getLogger().error(e1.getMessage(), e1);
            } catch (NoSuchMethodException e1) {
                FRContext.getLogger().error(e1.getMessage(), e1);
            } catch (InvocationTargetException e1) {
                FRContext.getLogger().error(e1.getMessage(), e1);
            } catch (IllegalAccessException e1) {
                FRContext.getLogger().error(e1.getMessage(), e1);
            }
        }
        // The names are only added to the combo, which the caller has already emptied. The
        // selection falls on the first name added.
        if (tableNames != null) {
            for (String tableName : tableNames) {
            	//选择方法以后添加到输出的下拉框中
                returnTableDataNameComboBox.addItem(tableName);
            }
            returnTableDataNameComboBox.repaint();

        }
    }
/**
 * 输出参数列表outtable
 * @param conName
 * @param functionName
 */
    private void sapOutputTable(String conName, String functionName) {
        DefaultTableModel outputModel = this.getOutputModel();
        // With no return table selected, the output table is left untouched, so after the caller's
        // clear it stays empty.
        if (returnTableDataNameComboBox.getSelectedItem() != null) {
            String returnTableName = returnTableDataNameComboBox.getSelectedItem().toString();
            SAPOutput[] sapOutPuts = null;
            if (StableUtils.getMajorJavaVersion() < JDK5) {
                // Before JDK5 the column lookup passes null as its third argument and the
                // return-table name fourth; the reflective path calls a three-argument
                // getBapiOutput instead.
                sapOutPuts = SAPUtils.getBapiTablesColumnNames(conName, functionName, null, returnTableName);
            } else {
                try {
                    Class d5SAPUtilsClass = GeneralUtils.classForName("com.fr.data.impl.sap.SAPUtilsJDK5");
                    sapOutPuts = (SAPOutput[])d5SAPUtilsClass.getMethod("getBapiOutput", new Class[]{String.class, String.class, String.class}).invoke(d5SAPUtilsClass, new Object[]{conName, functionName, returnTableName});
                } catch (ClassNotFoundException e1) {
                    FRContext.getLogger().error(e1.getMessage(), e1);
                } catch (NoSuchMethodException e1) {
                    FRContext.getLogger().error(e1.getMessage(), e1);
                } catch (InvocationTargetException e1) {
                    FRContext.getLogger().error(e1.getMessage(), e1);
                } catch (IllegalAccessException e1) {
                    FRContext.getLogger().error(e1.getMessage(), e1);
                }
            }
            // Each SAPOutput supplies its own row array through toTableModelData, which is
            // expected to match the four output columns.
            if (sapOutPuts != null) {
                for (SAPOutput sapOutput : sapOutPuts) {
                    outputModel.addRow(sapOutput.toTableModelData());
                }

                outputTable.setModel(outputModel);
            }
        }
    }

    private void setInputRefreshBtn(UIButton btn) {
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This refresh fetches the inputs for the function currently shown in the text
                // field. Any edited corresponding parameters or defaults are replaced, and the
                // return-table combo and output table are left as they are.
                inputTable.removeAll();
                ((DefaultTableModel)inputTable.getModel()).getDataVector().clear();
                // The SAP lookup below repeats the one in setFunctionBrowseBtn, so a change to the
                // lookup has to be made in both places.
                String conName = connectionComboBox.getSelectedItem().toString();
                String functionName = functionTextField.getText();
                SAPInput[] sapinputs = null;
                if (StableUtils.getMajorJavaVersion() < JDK5) {
                    sapinputs = SAPUtils.getBapiInput(conName, functionName);
                } else {
                    try {
                        Class d5SAPUtilsClass = GeneralUtils.classForName("com.fr.data.impl.sap.SAPUtilsJDK5");
                        sapinputs = (SAPInput[])d5SAPUtilsClass.getMethod("getBapiInput", new Class[]{String.class, String.class}).invoke(d5SAPUtilsClass, new Object[]{conName, functionName});
                    } catch (ClassNotFoundException e1) {
                        FRContext.getLogger().error(e1.getMessage(), e1);
                    } catch (NoSuchMethodException e1) {
                        FRContext.getLogger().error(e1.getMessage(), e1);
                    } catch (InvocationTargetException e1) {
                        FRContext.getLogger().error(e1.getMessage(), e1);
                    } catch (IllegalAccessException e1) {
                        FRContext.getLogger().error(e1.getMessage(), e1);
                    }
                }
                DefaultTableModel inputModel = getInputModel();
                if (sapinputs != null) {
                    for (SAPInput sapinput : sapinputs) {
                        Object[] dataArray = new Object[SEVEN];
                        dataArray[0] = sapinput.getNo();
                        dataArray[1] = sapinput.getParaName();
                        dataArray[TWO] = sapinput.getType();
                        dataArray[THREE] = sapinput.getReturnName();
                        dataArray[FOUR] = sapinput.getDataType();
                        dataArray[FIVE] = sapinput.getCorresPara();
                        dataArray[SIX] = null;
                        inputModel.addRow(dataArray);
                    }
                    // The editor is registered again for each new model so that the default-value
                    // column keeps the parameter editor after the swap.
                    inputTable.setDefaultEditor(inputModel.getColumnClass(DEFAULT_VALUE_COLUMN), new ParameterValueEditor(ZERO));
                    inputTable.setModel(inputModel);
                }
            }
        });
    }

    private UIButton createInputDeleteBtn() {
        UIButton btn = new UIButton(Inter.getLocText("Delete"));
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only the lead selected row is removed, even if several rows are selected; with
                // no selection, getSelectedRow returns -1 and nothing happens.
                if (inputTable.getSelectedRow() != -1) {
                    ((DefaultTableModel)inputTable.getModel()).removeRow(inputTable.getSelectedRow());
                }
            }
        });
        return btn;
    }

    private void setOutputRefreshBtn(UIButton btn) {
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                outputTable.removeAll();
                ((DefaultTableModel)outputTable.getModel()).getDataVector().clear();
                String conName = connectionComboBox.getSelectedItem().toString();
                String functionName = functionTextField.getText();
                DefaultTableModel outputModel = getOutputModel();
                // Output columns are reloaded for the return table that is currently selected. In
                // this class, changing the combo selection alone does not reload them; this button
                // does.
                if (returnTableDataNameComboBox.getSelectedItem() != null) {
                    String returnTableName = returnTableDataNameComboBox.getSelectedItem().toString();
                    SAPOutput[] sapOutPuts = null;
                    if (StableUtils.getMajorJavaVersion() < JDK5) {
                        sapOutPuts = SAPUtils.getBapiTablesColumnNames(conName, functionName, null, returnTableName);
                    } else {
                        try {
                            Class d5SAPUtilsClass = GeneralUtils.classForName("com.fr.data.impl.sap.SAPUtilsJDK5");
                            sapOutPuts = (SAPOutput[])d5SAPUtilsClass.getMethod("getBapiOutput", new Class[]{String.class, String.class, String.class}).invoke(d5SAPUtilsClass, new Object[]{conName, functionName, returnTableName});
                        } catch (ClassNotFoundException e1) {
                            FRContext.getLogger().error(e1.getMessage(), e1);
                        } catch (NoSuchMethodException e1) {
                            FRContext.getLogger().error(e1.getMessage(), e1);
                        } catch (InvocationTargetException e1) {
                            FRContext.getLogger().error(e1.getMessage(), e1);
                        } catch (IllegalAccessException e1) {
                            FRContext.getLogger().error(e1.getMessage(), e1);
                        }
                    }
                    if (sapOutPuts != null) {
                        for (SAPOutput sapOutput : sapOutPuts) {
                            outputModel.addRow(sapOutput.toTableModelData());
                        }

                        outputTable.setModel(outputModel);
                    }
                }
            }
        });
    }

    private UIButton createOutputDeleteBtn() {
        UIButton btn = new UIButton(Inter.getLocText("Delete"));
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (outputTable.getSelectedRow() != -1) {
                    ((DefaultTableModel)outputTable.getModel()).removeRow(outputTable.getSelectedRow());
                }
            }
        });
        return btn;
    }

    private DefaultTableModel getInputModel() {
        // Returns a new empty model on each call. The seven column positions are the ones the
        // SAPInput setters in updateUserDefinedPane read back by index.
        final String[] columnNames = new String[]{Inter.getLocText("Sequenced_number"), Inter.getLocText("Parameters_name"), Inter.getLocText("SAP_datatype"), Inter.getLocText("Return_set_name"), Inter.getLocText("Datatype"), Inter.getLocText("Corre_parameter"), Inter.getLocText("Default_value")};
        return new DefaultTableModel(columnNames, 0) {

			public boolean isCellEditable(int row, int column) {
                // Only the corresponding-parameter and default-value cells can be edited; the
                // other five come from SAP and are read-only.
                if ((column == DEFAULT_VALUE_COLUMN) || (column == CORRESPONDING_PARAMETER_COLUMN)) {
                    return true;
                }
                return false;
            }

            public Class<?> getColumnClass(int column) {
                // The value returned here serves as a lookup key for the cell editor, not as the
                // type of the stored values. It sends column 6 to ParameterValueEditor.
                if (column == DEFAULT_VALUE_COLUMN) {
                    return ParameterValueEditor.class;
                }
                return String.class;
            }
        };
    }

    private DefaultTableModel getOutputModel() {
        final String[] columnNames = new String[]{Inter.getLocText("Sequenced_number"), Inter.getLocText("SAP_column_name"), Inter.getLocText("SAP_datatype"), Inter.getLocText("Datatype")};
        return new DefaultTableModel(columnNames, 0) {

			public boolean isCellEditable(int row, int column) {
                // Output rows describe SAP columns and cannot be edited; rows can only be deleted
                // or reloaded.
                return false;
            }
        };
    }
    
    /**
     *  参数或常规查询的面板
     * @param simpleGeneralQueryPane
     */
    private void setSimpleGeneralQueryPane(JPanel simpleGeneralQueryPane) {
        // This field is created before createSQLPanes, which places it in the table-name row.
        this.tableName = new UITextField();
        this.tableName.setPreferredSize(new Dimension(538, 20));
        UIButton setBt = new UIButton(Inter.getLocText("Set"));
        // The Set button starts disabled because the table name is empty; the key listener enables
        // it only when a usable name has been typed.
        setBt.setEnabled(false);
        this.tableNameAddKeyListener(this.tableName, setBt);
        // The column chooser opened by this button reads the connection and table name at click
        // time, not at setup.
        this.setColumnsSetBt(setBt);
        
        final UIButton helpBtn = new UIButton(Inter.getLocText("Format_explan"));
        helpBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new FormatExplanationPane(Inter.getLocText("Format_explan"), EXPLAN1, 14).showMediumWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter(){
	        	}).setVisible(true);
			}
		});

        this.selectClaus = new SQLEditPane();
        this.selectClaus.setSyntaxEditingStyle("text/sql");
        UIScrollPane selectScrollPane = new UIScrollPane(this.selectClaus);
        selectScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        selectScrollPane.setPreferredSize(new Dimension(538, 65));
        this.whereClaus = new SQLEditPane();
        this.whereClaus.setSyntaxEditingStyle("text/sql");
        UIScrollPane whereScrollPane = new UIScrollPane(this.whereClaus);
        
        // createSQLPanes also places the table name row at the NORTH of simpleGeneralQueryPane. It
        // returns {box, select, where} in that order.
        JPanel[] sqlPanes = this.createSQLPanes(whereScrollPane, simpleGeneralQueryPane, selectScrollPane, setBt, helpBtn);
        final JPanel boxPane = sqlPanes[0];
        final JPanel selectPane = sqlPanes[1];
        final JPanel wherePane = sqlPanes[TWO];
        
        // The parameter table uses the standard DB table actions with a Refresh action appended
        // that rebuilds the rows from the current query text.
        ParameterTableModel sqlTableModel = new ParameterTableModel() {
        	
            public UITableEditAction[] createAction() {
                return ArrayUtils.add(super.createDBTableAction(), new RefreshSimpleGeneralAction());
            }
        };
        parametersPaneOfSimpleGeneralQuery = new UITableEditorPane(sqlTableModel);
        parametersPaneOfSimpleGeneralQuery.setPreferredSize(new Dimension(600, 100));

        boxPane.add(selectPane);
        boxPane.add(wherePane);
        boxPane.add(this.parametersPaneOfSimpleGeneralQuery);
        simpleGeneralQueryPane.add(boxPane, BorderLayout.CENTER);
    }
    
    private UIButton tableNameAddKeyListener(final UITextField field, final UIButton setBt) {
        field.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {

            }

            public void keyReleased(KeyEvent e) {
                String text = tableName.getText();
                // Set is enabled only for a non-blank name that contains no "${" placeholder. A
                // name with a parameter cannot be browsed, so, for example, "MARA" enables it and
                // "${t}" disables it.
                if (StringUtils.isNotBlank(text)) {
                    if (text.indexOf("${") > -1) {
                        setBt.setEnabled(false);
                    } else {
                        setBt.setEnabled(true);
                    }
                } else {
                    setBt.setEnabled(false);
                }
            }

            public void keyPressed(KeyEvent e) {

            }
        });

        return setBt;
    }
    /****
     * 拼SQL的面板
     * @param whereScrollPane
     * @param simpleGeneralQueryPane
     * @param selectScrollPane
     * @param columns_btn
     * @param helpBtn 
     * @return
     */
    private JPanel[] createSQLPanes(UIScrollPane whereScrollPane,JPanel simpleGeneralQueryPane,UIScrollPane selectScrollPane, UIButton columns_btn, UIButton helpBtn) {
    	whereScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        whereScrollPane.setPreferredSize(new Dimension(538, 125));
    	
    	// This row is placed at NORTH of the outer card here, while the other two rows are
    	// returned to the caller for stacking.
    	JPanel tablePane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        UILabel table_label = new UILabel(Inter.getLocText("Table_name") + ":");
        table_label.setPreferredSize(new Dimension(62, 20));
        tablePane.add(table_label);
        tablePane.add(this.tableName);
        simpleGeneralQueryPane.add(tablePane, BorderLayout.NORTH);

        final JPanel boxPane = new JPanel();
        boxPane.setLayout(new BoxLayout(boxPane, BoxLayout.Y_AXIS));

        final JPanel selectPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JPanel labelPane = new JPanel(new BorderLayout());
        // The label panels are all 62 pixels wide, and the button panels on the right are 70, so
        // the select and where text areas line up in one column.
        labelPane.setPreferredSize(new Dimension(62, 60));
        final UILabel labelSelect = new UILabel(Inter.getLocText("Columns_choosed") + ":");
        labelPane.add(labelSelect, BorderLayout.NORTH);

        selectPane.add(labelPane);
        selectPane.add(selectScrollPane);

        final JPanel btnSelectPane = new JPanel(new BorderLayout());
        btnSelectPane.setPreferredSize(new Dimension(70, 60));
        btnSelectPane.add(columns_btn, BorderLayout.NORTH);
        selectPane.add(btnSelectPane);

        final JPanel wherePane = new JPanel(new FlowLayout(FlowLayout.LEADING));

        final JPanel whereLabelPane = new JPanel(new BorderLayout());
        whereLabelPane.setPreferredSize(new Dimension(62, 118));

        final UILabel whereClausLabel = new UILabel(Inter.getLocText("Where_claus") + ":");
        whereLabelPane.add(whereClausLabel, BorderLayout.NORTH);
        wherePane.add(whereLabelPane);
        wherePane.add(whereScrollPane);

        final JPanel btnWherePane = new JPanel(new BorderLayout());
        btnWherePane.setPreferredSize(new Dimension(70, 118));
        btnWherePane.add(helpBtn, BorderLayout.NORTH);
        wherePane.add(btnWherePane);

    	// The caller reads this array by position: box first, then select, then where.
    	return new JPanel[] {boxPane,selectPane,wherePane};
    }
    
    /**
     * 选择字段的页面
     * @param columns_btn
     */
    private void setColumnsSetBt(UIButton columns_btn) {
        columns_btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The chooser receives the raw table-name text. The key listener's "${" rule is
                // what keeps placeholder names from reaching this point.
                final SAPColumnChooserPane chooserPane = new SAPColumnChooserPane(connectionComboBox.getSelectedItem().toString(), tableName.getText());
                chooserPane.showSmallWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter() {
                    public void doOk() {
                        Vector v = chooserPane.getVector();
                        // The chosen column names replace the whole select clause, joined by
                        // DELIMITER. If the chooser returns none, getFormatString gives null and
                        // the clause is set to null.
                        String[] values = (String[])v.toArray(new String[v.size()]);
                        selectClaus.setText(getFormatString(values));
                    }
                }).setVisible(true);
            }
        });
    }
    
    /**
     * 刷新常规的参数
     */
    private void refreshSimpleGeneral() {
        // 进行刷新操作
        String[] sqls = new String[THREE];
        sqls[ZERO] = this.tableName.getText();
        sqls[ONE] = this.selectClaus.getText();
        sqls[TWO] = this.whereClaus.getText();
        List parameterList = this.parametersPaneOfSimpleGeneralQuery.update();
        // A null list from the parameter pane is treated as no existing parameters, so the helper
        // analyzes the text alone.
        Parameter[] originParameter = parameterList == null ? new Parameter[0] : (Parameter[])parameterList.toArray(new Parameter[parameterList.size()]);
        // The existing parameters are passed in with the three texts, so the helper can merge them
        // with the names found in the text, and the result replaces the table contents.
        this.parametersPaneOfSimpleGeneralQuery.populate(ParameterHelper.analyzeAndUnionSameParameters(sqls, originParameter));
    }

    /*****
     * 常规V6查询query
     * @param generalQueryForV6Pane
     */
    private void setGeneralQueryForV6Pane(JPanel generalQueryForV6Pane) {
        this.selectClausV6 = new SQLEditPane();
        this.selectClausV6.setSyntaxEditingStyle("text/sql");
        UIScrollPane selectScrollPane = new UIScrollPane(this.selectClausV6);
        selectScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        selectScrollPane.setPreferredSize(new Dimension(538, 60));
        this.fromClausV6 = new SQLEditPane();
        this.fromClausV6.setSyntaxEditingStyle("text/sql");
        UIScrollPane fromScrollPane = new UIScrollPane(this.fromClausV6);
        fromScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        fromScrollPane.setPreferredSize(new Dimension(538, 60));
        this.whereClausV6 = new SQLEditPane();
        this.whereClausV6.setSyntaxEditingStyle("text/sql");
        UIScrollPane whereScrollPane = new UIScrollPane(this.whereClausV6);
        
        // The V6 helper returns four panels in a fixed order: box, select, from and where.
        JPanel[] sqlPanes = this.createSQLPanesForV6(whereScrollPane, selectScrollPane, fromScrollPane);
        final JPanel boxPane = sqlPanes[0];
        final JPanel selectPane = sqlPanes[1];
        final JPanel fromPane = sqlPanes[TWO];
        final JPanel wherePane = sqlPanes[THREE];

        ParameterTableModel sqlTableModel = new ParameterTableModel() {
        	
            public UITableEditAction[] createAction() {
                // This works like the simple query's parameter table, but its Refresh action reads
                // the V6 select, from and where texts.
                return ArrayUtils.add(super.createDBTableAction(), new RefreshSimpleGeneralForV6Action());
            }
        };
        parametersPaneOfSimpleGeneralQueryForV6 = new UITableEditorPane(sqlTableModel);
        parametersPaneOfSimpleGeneralQueryForV6.setPreferredSize(new Dimension(600, 100));

        boxPane.add(selectPane);
        boxPane.add(fromPane);
        boxPane.add(wherePane);
        boxPane.add(this.parametersPaneOfSimpleGeneralQueryForV6);
        generalQueryForV6Pane.add(boxPane, BorderLayout.CENTER);
    }
    
    
    
    /**
     * Builds the V6 select, from and where rows. Unlike createSQLPanes, it adds nothing to the
     * outer card itself.
     */
    private JPanel[] createSQLPanesForV6(UIScrollPane whereScrollPane,UIScrollPane selectScrollPane, UIScrollPane fromScrollPane) {
    	whereScrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 5));
        whereScrollPane.setPreferredSize(new Dimension(538, 118));
    	final JPanel boxPane = new JPanel();
        boxPane.setLayout(new BoxLayout(boxPane, BoxLayout.Y_AXIS));

        final JPanel selectPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JPanel labelPane = new JPanel(new BorderLayout());
        labelPane.setPreferredSize(new Dimension(62, 56));
        final UILabel labelSelect = new UILabel("Select :");
        labelPane.add(labelSelect, BorderLayout.NORTH);
        selectPane.add(labelPane);

        selectPane.add(selectScrollPane);
        final UIButton queryHelpBtn = new UIButton(Inter.getLocText("Format_explan"));
        queryHelpBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				new FormatExplanationPane(Inter.getLocText("Format_explan"), EXPLAN2, 12).showMediumWindow(SwingUtilities.getWindowAncestor(SAPTableDataPane.this), new DialogActionAdapter(){
	        	}).setVisible(true);
			}
		});
        final JPanel btnSelectPane = new JPanel(new BorderLayout());
        btnSelectPane.setPreferredSize(new Dimension(70, 56));
        btnSelectPane.add(queryHelpBtn, BorderLayout.NORTH);
        selectPane.add(btnSelectPane);

        final JPanel fromPane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JPanel fromPaneLabel = new JPanel(new BorderLayout());
        fromPaneLabel.setPreferredSize(new Dimension(62, 56));
        final UILabel fromLabel = new UILabel("From :");
        fromPaneLabel.add(fromLabel, BorderLayout.NORTH);
        fromPane.add(fromPaneLabel);
        fromPane.add(fromScrollPane);

        final JPanel wherePane = new JPanel(new FlowLayout(FlowLayout.LEADING));
        final JPanel whereLabelPane = new JPanel(new BorderLayout());
        whereLabelPane.setPreferredSize(new Dimension(62, 108));
        final UILabel wherelabel = new UILabel("Where :");
        whereLabelPane.add(wherelabel, BorderLayout.NORTH);

        wherePane.add(whereLabelPane);
        wherePane.add(whereScrollPane);
    	return new JPanel[] {boxPane,selectPane,fromPane,wherePane};
    }
    
    /**
     * SIMPLE_GENERAL_QUERY_FORV6
     */
    private void refreshSimpleGeneralForV6() {
        String[] sqls = new String[THREE];
        sqls[ZERO] = this.selectClausV6.getText();
        sqls[ONE] = this.fromClausV6.getText();
        sqls[TWO] = this.whereClausV6.getText();
        List parameterList = this.parametersPaneOfSimpleGeneralQueryForV6.update();
        Parameter[] originParameter = parameterList == null ? new Parameter[0] : (Parameter[])parameterList.toArray(new Parameter[parameterList.size()]);
        this.parametersPaneOfSimpleGeneralQueryForV6.populate(ParameterHelper.analyzeAndUnionSameParameters(sqls, originParameter));
    }
    
    /**
     * 初始化数据
     */
    public void populateBean(SAPTableData sapBean) {
        // The connection is selected first because populateUserDefinedPane reads it to fetch the
        // return-table names.
        if (sapBean.getConnectionName() != null) {
            connectionComboBox.setSelectedItem(sapBean.getConnectionName());
        }
        // Setting the index fires the type listener, which switches the card before its fields are
        // filled. A bean of none of the three kinds only gets its connection set.
        if (sapBean instanceof CustomFunctionSAPTableData) {
            typeComboBox.setSelectedIndex(USER_DEFINED_QUERY);
            this.populateUserDefinedPane((CustomFunctionSAPTableData)sapBean);
        } else if (sapBean instanceof SimpleGeneralQuerySAPTableData) {
            typeComboBox.setSelectedIndex(SIMPLE_GENERAL_QUERY);
            this.populateSimpleGeneralPane((SimpleGeneralQuerySAPTableData)sapBean);
        } else if (sapBean instanceof GeneralQuerySAPTableData) {
            typeComboBox.setSelectedIndex(SIMPLE_GENERAL_FORV6_QUERY);
            this.populateSimpleGeneralForV6Pane((GeneralQuerySAPTableData)sapBean);
        }
    }
    
    private void populateUserDefinedPane(CustomFunctionSAPTableData sapBean) {
        functionTextField.setText(sapBean.getBapiName());
        // The connection name comes from the combo, which populateBean has just set from the bean,
        // not from the bean directly.
        String conName = connectionComboBox.getSelectedItem().toString();
        DefaultTableModel inputModel = this.getInputModel();
        returnTableDataNameComboBox.removeAllItems();
        // The return-table list is fetched live from SAP, but only when the bean recorded a chosen
        // table; that table is then selected if it appears in the fetched list.
        if (sapBean.getChoosedTable() != null) {
            String[] tableNames = null;
            if (StableUtils.getMajorJavaVersion() < JDK5) {
                tableNames = SAPUtils.getBapiTablesNameByCon(conName, sapBean.getBapiName());
            } else {
                try {
                    Class d5SAPUtilsClass = GeneralUtils.classForName("com.fr.data.impl.sap.SAPUtilsJDK5");
                    tableNames = (String[])d5SAPUtilsClass.getMethod("getBapiTablesNameByCon", new Class[]{String.class, String.class}).invoke(d5SAPUtilsClass, new Object[]{conName, sapBean.getBapiName()});
                } catch (ClassNotFoundException e) {
                    FRContext.getLogger().error(e.getMessage(), e);
                } catch (NoSuchMethodException e) {
                    FRContext.getLogger().error(e.getMessage(), e);
                } catch (InvocationTargetException e) {
                    FRContext.getLogger().error(e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    FRContext.getLogger().error(e.getMessage(), e);
                }
            }
            if (tableNames != null) {
                for (String tableName : tableNames) {
                    returnTableDataNameComboBox.addItem(tableName);
                }
                returnTableDataNameComboBox.repaint();
                returnTableDataNameComboBox.setSelectedItem(sapBean.getChoosedTable());
            }
        }
        // Input rows are restored from the saved bean, not from SAP, so edited corresponding
        // parameters and default values return exactly as stored.
        if (sapBean.getSAPInputCount() > ZERO) {
            for (int i = ZERO; i < sapBean.getSAPInputCount(); i++) {
                inputModel.addRow(sapBean.getSAPInputConfig(i));
            }
        }
        inputTable.setDefaultEditor(inputModel.getColumnClass(DEFAULT_VALUE_COLUMN), new ParameterValueEditor(ZERO));
        inputTable.setModel(inputModel);
        DefaultTableModel outputModel = this.getOutputModel();
        // The output rows also come from the saved bean; a null output array leaves the new model
        // empty.
        if (sapBean.getSAPOutput() != null) {
            SAPOutput[] sapOutPuts = sapBean.getSAPOutput();
            for (SAPOutput sapOutput : sapOutPuts) {
                outputModel.addRow(sapOutput.toTableModelData());
            }
        }
        outputTable.setModel(outputModel);
    }
    
    private void populateSimpleGeneralPane(SimpleGeneralQuerySAPTableData sapBean) {
        // A fresh Calculator is passed each time the bean's parameters are read for display.
        Calculator calculator = Calculator.createCalculator();
        parametersPaneOfSimpleGeneralQuery.populate(sapBean.getParameters(calculator));

        tableName.setText(sapBean.getTableName());
        // Select and where are changed only when the bean has them, while the table name is
        // written even when null.
        if (sapBean.getSelectClaus() != null) {
            selectClaus.setText(sapBean.getSelectClaus());
        }
        if (sapBean.getWhereClaus() != null) {
            whereClaus.setText(sapBean.getWhereClaus());
        }
    }

    private void populateSimpleGeneralForV6Pane(GeneralQuerySAPTableData sapBean) {
        selectClausV6.setText(sapBean.getSelectClausV6());
        fromClausV6.setText(sapBean.getFromClausV6());
        whereClausV6.setText(sapBean.getWhereClausV6());
        Calculator calculator = Calculator.createCalculator();
        parametersPaneOfSimpleGeneralQueryForV6.populate(sapBean.getParameters(calculator));
    }


    /**
     * Cell editor for the default-value column; it shows a ValueEditorPane, so a default can be
     * entered through that editor rather than as plain text.
     */
    private class ParameterValueEditor extends AbstractCellEditor implements TableCellEditor {
    	
		private ValueEditorPane cell;

        public ParameterValueEditor(int typeBit) {
            // The pane is created once for each editor instance and reused for every cell edited
            // with it.
            this.cell = ValueEditorPaneFactory.createVallueEditorPaneWithUseType(typeBit);
        }

        public Component getTableCellEditorComponent(JTable jtable, Object obj, boolean isSelected, int row, int column) {
            // A null cell value is shown as an empty string, so the editor pane is never populated
            // with null.
            this.cell.populate(obj == null ? "" : obj);
            return this.cell;
        }

        public Object getCellEditorValue() {
            return this.cell.update();
        }
    }
    
    /**
     * utils
     */
    private String getFormatString(String[] values) {
        // A null or empty array gives null rather than an empty string.
        if (ArrayUtils.isEmpty(values)) {
            return null;
        }
        String info = values[0];
        // For {"A","B","C"} the loop gives "A", then "A,B", then "A,B,C".
        for (int i = ONE; i < values.length; i++) {
            info = info + DELIMITER + values[i];
        }
        return info;
    }
    
    

    /**
     * 根据当前查询类型生成数据集
     */
    public SAPTableData updateBean() {
        // Any cell still being edited is committed to its model first. Otherwise a default value
        // typed but not confirmed would be missing from the bean.
        if (this.inputTable.getCellEditor() != null) {
            this.inputTable.getCellEditor().stopCellEditing();
        }

        if (this.outputTable.getCellEditor() != null) {
            this.outputTable.getCellEditor().stopCellEditing();
        }
        SAPTableData result = null;
        // Any index other than 0 or 1 falls to the V6 branch, so result is never null when the
        // connection name is set below.
        if (this.typeComboBox.getSelectedIndex() == USER_DEFINED_QUERY) {
            result = this.updateUserDefinedPane();
        } else if (this.typeComboBox.getSelectedIndex() == SIMPLE_GENERAL_QUERY) {
            result = this.updateSimpleGeneralPane();
        } else {
            result = this.updateSimpleGeneralForV6Pane();
        }

        // The empty first combo entry counts as no connection, and the bean keeps whatever
        // connection name its constructor gave it.
        if (this.connectionComboBox.getSelectedItem() != null && !ComparatorUtils.equals(this.connectionComboBox.getSelectedItem().toString(),  "")) {
            result.setConnectionName(this.connectionComboBox.getSelectedItem().toString());
        }

        return result;
    }
    
    private SAPTableData updateUserDefinedPane() {
        CustomFunctionSAPTableData result = new CustomFunctionSAPTableData();
        result.setBapiName(this.functionTextField.getText());
        DefaultTableModel inputModel = (DefaultTableModel)this.inputTable.getModel();
        SAPInput[] sapInput = new SAPInput[inputModel.getDataVector().size()];
        // Maps each corresponding parameter name to its default value. Several input rows can
        // share one parameter, but only one Parameter is built for each name.
        Map<String, Object> resultMap = new HashMap();
        for (int i = 0; i < inputModel.getDataVector().size(); i++) {
            sapInput[i] = new SAPInput();
            sapInput[i].setNo((String)inputModel.getValueAt(i, 0));
            sapInput[i].setParaName((String)inputModel.getValueAt(i, 1));
            sapInput[i].setType((String)inputModel.getValueAt(i, TWO));
            sapInput[i].setReturnName((String)inputModel.getValueAt(i, THREE));
            sapInput[i].setDataType((String)inputModel.getValueAt(i, FOUR));
            String corresPara = (String)inputModel.getValueAt(i, FIVE);
            // A row with a blank corresponding parameter still becomes an SAPInput, but it sets no
            // parameter name and adds no Parameter.
            if (StringUtils.isNotBlank(corresPara)) {
                sapInput[i].setCorresPara(corresPara);
                // The first row for a name wins. For example, rows "p"=10 then "p"=20 yield one
                // Parameter "p" with value 10.
                if (!resultMap.containsKey(corresPara)) {
                    resultMap.put(corresPara, inputModel.getValueAt(i, SIX));
                }
            }
        }
        result.setSAPInput(sapInput);
        Iterator itr = resultMap.entrySet().iterator();
        // The array is filled in HashMap iteration order, so the parameter order does not follow
        // the order of the rows.
        Parameter[] para = new Parameter[resultMap.size()];
        int index = ZERO;
		while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry)itr.next();
            para[index] = new Parameter((String)entry.getKey(), entry.getValue());
            index++;
        }
        result.setParameters(para);
        // The chosen return table is recorded only when one is selected; with an empty combo, the
        // bean's chosen table stays unset.
        if (this.returnTableDataNameComboBox.getSelectedItem() != null) {
            result.setChoosedTable(this.returnTableDataNameComboBox.getSelectedItem().toString());
        }
        DefaultTableModel outputModel = (DefaultTableModel)this.outputTable.getModel();
        // One SAPOutput is built for each visible output row, so rows deleted in the table are
        // dropped from the bean.
        SAPOutput[] sapOutput = new SAPOutput[outputModel.getDataVector().size()];
        for (int i = ZERO; i < outputModel.getDataVector().size(); i++) {
            sapOutput[i] = new SAPOutput();
            sapOutput[i].setNo((String)outputModel.getValueAt(i, 0));
            sapOutput[i].setColName((String)outputModel.getValueAt(i, 1));
            sapOutput[i].setType((String)outputModel.getValueAt(i, TWO));
            sapOutput[i].setDataType((String)outputModel.getValueAt(i, THREE));
        }

        result.setSAPOutput(sapOutput);
        return result;
    }

    private SAPTableData updateSimpleGeneralPane() {
        SimpleGeneralQuerySAPTableData result = new SimpleGeneralQuerySAPTableData();
        List parameterList = this.parametersPaneOfSimpleGeneralQuery.update();
        result.setParameters((Parameter[])parameterList.toArray(new Parameter[parameterList.size()]));
        // An empty table name is left unset on the bean, while the select and where texts are
        // always copied, even when empty.
        if (!this.tableName.getText().isEmpty()) {
            result.setTableName(this.tableName.getText());
        }
        result.setSelectClaus(this.selectClaus.getText());
        result.setWhereClaus(this.whereClaus.getText());
        return result;
    }

    private SAPTableData updateSimpleGeneralForV6Pane() {
        GeneralQuerySAPTableData result = new GeneralQuerySAPTableData();
        result.setSelectClausV6(this.selectClausV6.getText());
        result.setFromClausV6(this.fromClausV6.getText());
        result.setWhereClausV6(this.whereClausV6.getText());
        List parameterList = this.parametersPaneOfSimpleGeneralQueryForV6.update();
        // The parameter rows are copied as they are; updateBean does not reconcile them with the
        // query text, checkParameter does that before a preview.
        result.setParameters((Parameter[])parameterList.toArray(new Parameter[parameterList.size()]));

        return result;
    }

    
    /**
     * Table action that rebuilds the simple query's parameter rows from its current texts without
     * the confirmation prompt that checkParameter shows.
     */
    private class RefreshSimpleGeneralAction extends UITableEditAction {
        public RefreshSimpleGeneralAction() {
            this.setName(Inter.getLocText("Refresh"));
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/control/refresh.png"));
        }

        public void checkEnabled() {

        }

        public void actionPerformed(ActionEvent e) {
            // This delegates to the outer pane, so the texts read are the live ones at click time.
            refreshSimpleGeneral();
        }
    }
    /**
     * Same as the simple query's Refresh action, but it works on the V6 parameter table.
     */
    private class RefreshSimpleGeneralForV6Action extends UITableEditAction {
        public RefreshSimpleGeneralForV6Action() {
            this.setName(Inter.getLocText("Refresh"));
            this.setSmallIcon(BaseUtils.readIcon("/com/fr/design/images/control/refresh.png"));
        }

        public void checkEnabled() {

        }

        public void actionPerformed(ActionEvent e) {
            refreshSimpleGeneralForV6();
        }
    }
    
    /**
     * Reads a classpath text resource into one string, joining lines with '\n' without a trailing
     * newline; for example, lines "a" and "b" give "a\nb".
     */
    private String getDescriptionText(String textFile) {
        StringBuilder explan = new StringBuilder();
        InputStream in = BaseUtils.readResource(textFile);
        Reader reader = null;
        // A missing resource is read as an empty string, so the help and explanation panes still
        // open, with no text.
        if(in == null) {
        	reader = new StringReader(StringUtils.EMPTY);
        } else {
        	reader = new InputStreamReader(in);
        }
        BufferedReader bufferedReader = new BufferedReader(reader);
        try {
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                // A newline goes before every line except the first, which is how the final
                // newline is left out.
                if (explan.length() > 0) {
                    explan.append('\n');
                }
                explan.append(line);
            }
            bufferedReader.close();
            reader.close();
        } catch (IOException e1) {
            // On a read error the exception is logged and the text read so far is returned.
            FRContext.getLogger().error(e1.getMessage(), e1);
        }
        return explan.toString();
    }
    
}
