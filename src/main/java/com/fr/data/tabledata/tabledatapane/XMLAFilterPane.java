/*
 * Swing pane for building a tree of filter conditions over a cube's measures and dimensions, with
 * sibling conditions joined by AND or OR. One constructor takes an XMLA connection and works out
 * which dimension names to offer from a comma-separated hidden list. The other takes a cube
 * connection, lists "table.field" names and records each field's type. Both build the same layout
 * through initCenterPane. Selecting a tree node copies its condition into the editors, and Add or
 * Modify builds a condition back from them through getAllCondition. populate loads a condition
 * into the tree, and update rebuilds list fields from tree order and returns the root's field;
 * fieldType and showPane are state shared by the operator listeners.
 */
package com.fr.data.tabledata.tabledatapane;

import com.fr.base.BaseUtils;
import com.fr.base.FRContext;
import com.fr.data.condition.XMLAJoinField;
import com.fr.data.condition.XMLAListField;
import com.fr.data.condition.XMLATreeNodeField;
import com.fr.data.core.Compare;
import com.fr.data.impl.multidimensional.finebi.FineBiCubeDatabaseConnection;
import com.fr.data.impl.multidimensional.xmla.XMLADatabaseConnection;
import com.fr.design.condition.ContinuousTreeSelectionModel;
import com.fr.design.event.UIObserverListener;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.ibutton.UIRadioButton;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.icombobox.UIComboBoxRenderer;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itree.refreshabletree.ExpandMutableTreeNode;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.layout.TableLayout;
import com.fr.design.layout.TableLayoutHelper;
import com.fr.design.scrollruler.ModLineBorder;
import com.fr.dialog.BasicPane;
import com.fr.editor.ValueEditorPane;
import com.fr.editor.ValueEditorPaneFactory;
import com.fr.editor.editor.Editor;
import com.fr.editor.editor.XMLANameEditor;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.utils.gui.GUICoreUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 定义数据连接的过滤条件面板
 */
@SuppressWarnings("rawtypes")
public class XMLAFilterPane extends BasicPane {
    /**
     * Direction codes passed to swapNodesOfConditionTree; they decide which of the two swapped
     * nodes stays selected, so the moved condition keeps the selection.
     */
    private static final int MOVE_UP = 0;
    private static final int MOVE_DOWN = 1;
    private static final int FOUR = 4;
    /**
     * In XMLA mode this holds two editors, dimensions first and then measures; in cube mode it
     * holds only nameEditor.
     */
    private ValueEditorPane keyValueEditor;		//左控件 
    private UIComboBox  conditionOPComboBox;   //条件下拉框
    /**
     * Value editor handed to the string condition pane; the number and date panes create their own
     * editors.
     */
    private ValueEditorPane conditionValueEditor ;
    private UIButton modifyButton;                    //修改按钮
    private UIButton addButton;

    /**
     * Set from the selected node's join, where 0 selects AND and any other value selects OR.
     */
    private UIRadioButton andRadioButton = new UIRadioButton(Inter.getLocText("ConditionB-AND") + "  ");
    private UIRadioButton orRadioButton = new UIRadioButton(Inter.getLocText("ConditionB-OR"));
    /**
     * Hidden root; every visible node's user object is cast to XMLAJoinField by the renderer,
     * modify and update, so nodes must only ever carry join fields.
     */
    protected JTree conditionsTree;
    private UIButton removeButton;				   //删除条件按钮
    private UIButton moveUpButton;                    //上移按钮
    private UIButton moveDownButton;
    private UIButton bracketButton;                   //增加括号按钮
    private UIButton unBracketButton;                 //去掉括号按钮
    private static final String AND = "AND";
    /**
     * Prefixes the renderer puts before every condition except the first child of its parent.
     */
    private static final String ANDWITHSPACE = "AND ";
    private static final String ANDWITHPARENTHESIS = "AND(";
    private static final String OR = "OR";
    private static final String ORWITHSPACE = "OR ";
    private static final String ORWITHPARENTHESIS = "OR(";
    //如果字段是FineBIConditionSettingPane的话，用来记录字段类型用的
    private HashMap<String, Integer> typeMap = new HashMap<String, Integer>();
    /**
     * Created only in cube mode and stays null in XMLA mode; its value is read as a one-based
     * position in the column list.
     */
    private XMLANameEditor nameEditor;
    //如果字段是FineBIConditionSettingPane的话，用来记录当前选中字段类型
    private int fieldType;
    /**
     * Condition pane now shown on the right; getAllCondition asks it for the value part of a new
     * condition. In XMLA mode it is fixed to the string pane, and in cube mode the operator
     * listener switches it.
     */
    private FineBIConditionPane showPane;
    private UIButton arrowButton;

    //首先得到dimension的comboBox的值
  UIObserverListener uiObserverListener = new UIObserverListener() {
        // Runs when keyValueEditor switches editor: the editor named with the localized
        // "Dimension" text gets dimension operators, and any other editor gets measure operators.
        @Override
        public void doChange() {
            int[] typeArray = null;
            if(ComparatorUtils.equals(keyValueEditor.getCurrentEditor().getName(),
                    Inter.getLocText("Dimension"))){
                typeArray = Compare.getDimensionOperators();
            }else {
                typeArray = Compare.getMeasureOperators();
            }
            addOPComboBoxElement(typeArray);
        }
    };
    /**
     * Created by setEastPane only in cube mode and stays null in XMLA mode, where removing and
     * adding it in addOPComboBoxElement has no effect.
     */
    private ActionListener conditionOPComboBoxAction ;
    private ActionListener nameEditorAction = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The editor value is one-based, so subtracting 1 gives the index into the column
            // names; for example value 1 reads the first column.
            String item = nameEditor.getColumnNameAtIndex(nameEditor.getValue().intValue() - 1);
            // getOperators also stores the column's type in fieldType before the list is refilled,
            // so the card chosen by the operator listener matches the new column.
            int [] operators = getOperators(item);
            addOPComboBoxElement(operators);
        }
    };
    /**
     * Buttons are refreshed before the null check so they also disable when the selection is
     * cleared.
     */
    private TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e) {
            checkButtonEnabledForList();
            TreePath path = conditionsTree.getSelectionPath();
            if (path == null) {
                return;
            }
            ExpandMutableTreeNode treeNode = (ExpandMutableTreeNode) path.getLastPathComponent();
            Object sel = treeNode.getUserObject();
            // Only the join and the first column, operator and value part are copied into the
            // editors; the radio buttons are only set here.
            if (sel instanceof XMLAJoinField) {//把当前的条件显示在相应的控件上
                XMLAJoinField joinField = (XMLAJoinField) sel;
                int join = joinField.getJoin();

                if (join == 0){
                	andRadioButton.setSelected(true);
                }else{
                	orRadioButton.setSelected(true);
                }
                XMLATreeNodeField lf = joinField.getField();
                if (lf != null) {
                	//表达式 
                	keyValueEditor.populate(lf.getFirstEditValue(),lf.getValueEditName());   
                	conditionOPComboBox.setSelectedItem(lf.getFirstCompare());
                    // Fills whichever pane showPane refers to at this point.
                    showPane.populate(lf);
                }
            }
        }
    };
    /**
     * A new condition is always joined with AND (join 0) and is added as a sibling of the selected
     * node, or under the root when nothing is selected; an equal join field under the same parent
     * is refused with a message.
     */
    private ActionListener addButtonAction = new ActionListener(){

        public void actionPerformed(ActionEvent e) {
            XMLATreeNodeField lf = getAllCondition();
            XMLAJoinField joinField = new XMLAJoinField(0, lf);
            ExpandMutableTreeNode pNode = getParentTreeNode();
            if (isExistedInParentTreeNode(pNode, joinField)) {
                JOptionPane.showMessageDialog(
                        SwingUtilities.getWindowAncestor(XMLAFilterPane.this),
                        Inter.getLocText("BindColumn-This_Condition_has_been_existed"));
                return;
            }
            ExpandMutableTreeNode sNode = new ExpandMutableTreeNode(joinField);
            pNode.add(sNode); //添加为子节点

            DefaultTreeModel treeModel = (DefaultTreeModel) conditionsTree.getModel();
            // The node was added straight to pNode rather than through the model's insert methods,
            // which would fire an event, so the model must be reloaded for the tree to show it.
            treeModel.reload(pNode);

            pNode.expandCurrentTreeNode(conditionsTree);
            // Selecting the new node fires treeSelectionListener, which reloads the editors from
            // the condition just added.
            conditionsTree.setSelectionPath(GUICoreUtils.getTreePath(sNode));

            checkButtonEnabledForList();
        }

    };
    private ActionListener modifyButtonAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            modify();
        }

    };
    /**
     * After confirmation, removes each selected node and moves the selection to the next sibling,
     * else the previous sibling, else the parent; the hidden root is never selected.
     */
    private ActionListener removeButtonAction = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            if (conditionsTree.getSelectionPath() == null) {
                return;
            }
            if (JOptionPane.showConfirmDialog(
                    SwingUtilities.getWindowAncestor(XMLAFilterPane.this),
                    Inter.getLocText("Utils-Are_you_sure_to_remove_the_selected_item") + "?", Inter.getLocText("Remove"),
                    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                DefaultTreeModel treeModel = (DefaultTreeModel) conditionsTree.getModel();
                TreePath[] paths = conditionsTree.getSelectionPaths();

                // Paths are handled from last to first, each with its own fallback selection, so
                // the last one handled, the first path, decides the final selection.
                for (int i = paths.length - 1; i >= 0; i--) {
                    ExpandMutableTreeNode node = (ExpandMutableTreeNode) paths[i].getLastPathComponent();
                    ExpandMutableTreeNode pNode = (ExpandMutableTreeNode) node.getParent();
                    ExpandMutableTreeNode sNextNode = null;

                    //在父结点中找到下一个结点或者上一个结点设定为选中状态
                    if (pNode.getChildAfter(node) != null) {
                        sNextNode = (ExpandMutableTreeNode) pNode.getChildAfter(node);
                    } else {
                        if (pNode.getChildBefore(node) != null) {
                            sNextNode = (ExpandMutableTreeNode) pNode.getChildBefore(node);
                        } else {
                            sNextNode = pNode;
                        }
                    }
                    pNode.remove(node);

                    if (!ComparatorUtils.equals(sNextNode, treeModel.getRoot())) {
                        conditionsTree.setSelectionPath(GUICoreUtils.getTreePath(sNextNode));
                    }

                    treeModel.reload(pNode);

                    pNode.expandCurrentTreeNode(conditionsTree);

                    // Selected again after the reload, because the structure-changed event from
                    // reload drops selections under pNode.
                    if (!ComparatorUtils.equals(sNextNode, treeModel.getRoot())) {
                        conditionsTree.setSelectionPath(GUICoreUtils.getTreePath(sNextNode));
                    }
                }
                checkButtonEnabledForList();
            }
        }

    };
    /**
     * Moves within the same parent only; the first child has no previous sibling, so nothing
     * happens for it.
     */
    private ActionListener moveUpButtonAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            TreePath selPath = conditionsTree.getSelectionPath();
            if (selPath == null) {
                return;
            }
            ExpandMutableTreeNode node = (ExpandMutableTreeNode) selPath.getLastPathComponent();
            ExpandMutableTreeNode pNode = (ExpandMutableTreeNode) node.getParent();

            if (pNode.getChildBefore(node) != null) {
                //往上移动，交换node和其前面的node
                swapNodesOfConditionTree(pNode, (ExpandMutableTreeNode) pNode.getChildBefore(node), node, MOVE_UP);
            }
        }
    };
    /**
     * Mirror of move up; the last child has no next sibling and stays put.
     */
    private ActionListener moveDownButtonAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            TreePath selPath = conditionsTree.getSelectionPath();
            if (selPath == null) {
                return;
            }
            ExpandMutableTreeNode node = (ExpandMutableTreeNode) selPath.getLastPathComponent();
            ExpandMutableTreeNode pNode = (ExpandMutableTreeNode) node.getParent();

            if (pNode.getChildAfter(node) != null) {
                //往下移动，交换node和其后面的node
                swapNodesOfConditionTree(pNode, node, (ExpandMutableTreeNode) pNode.getChildAfter(node), MOVE_DOWN);
            }
        }
    };
    //视图的扩展，折叠监听器
    TreeExpansionListener treeExpansionListener = new TreeExpansionListener() {

        // Stores the expanded flag on the node itself whenever the user expands or collapses it.
        public void treeExpanded(TreeExpansionEvent event) {
            TreePath path = event.getPath();
            if (path == null) return;
            ExpandMutableTreeNode node = (ExpandMutableTreeNode) path.getLastPathComponent();
            node.setExpanded(true);
        }

        public void treeCollapsed(TreeExpansionEvent event) {
            TreePath path = event.getPath();
            if (path == null) return;
            ExpandMutableTreeNode node = (ExpandMutableTreeNode) path.getLastPathComponent();
            node.setExpanded(false);
        }

    };
    /**
     * Because adjustParentListCondition runs for each painted node, every list field is resynced
     * with its child nodes on each repaint. Example: children A with join 0 and B with join 1
     * render as "A" and "OR B", since the first child gets no prefix.
     */
    private DefaultTreeCellRenderer conditionsTreeCellRenderer = new DefaultTreeCellRenderer() {
        public Component getTreeCellRendererComponent(
                JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
                int index, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, index, hasFocus);

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            adjustParentListCondition(node);
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
            setIcon(null);
            XMLAJoinField joinField = (XMLAJoinField) node.getUserObject();
            StringBuilder sb = new StringBuilder();
            XMLATreeNodeField xmlatreeNodeField = joinField.getField();
            if (parent == null || parent.getFirstChild() == node) {
            	//第一个条件不需要添加前面的AND或OR 
            } else {
                if (joinField.getJoin() == 0) {
                    sb.append(ANDWITHSPACE);
                } else {
                    sb.append(ORWITHSPACE);
                }
                
            }
            // A join field without a field renders with only its AND/OR prefix, or as empty text
            // when it is the first child.
            if(xmlatreeNodeField != null){
             sb.append(xmlatreeNodeField.toString());	
            }
            setText(sb.toString());
            return this;
        }
    };


    /**
     * allDimensions is read as rows of names with the last row as the deepest level; row 0 is
     * never read because the loop stops at i > 0. hiddenCondition must not be null, since it is
     * split on commas.
     */
    public XMLAFilterPane(XMLADatabaseConnection dbcn, String cubeName,String hiddenCondition) {
        //度量
        String[] allMeasures = dbcn.getAllMeasures(cubeName);
        //得到所有维度
        String[][] allDimensions = dbcn.getAllDimensions(cubeName);
        ArrayList<String> musterList = new ArrayList<String>();
        ArrayList<String> hiddenList = new ArrayList<String>();
        String[] hiddenDimensions = hiddenCondition.split(",");
        for(int i=allDimensions.length-1;i>0;i--){
		    for(int j=0;j<allDimensions[i].length;j++){
		    	//取最后一级用来匹配隐藏维度，利于区分同名字段的情况
		    if(i==allDimensions.length-1){
			    for(String hiddenDimension : hiddenDimensions){
			    	if (ComparatorUtils.equals(hiddenDimension, allDimensions[i][j])) {
			    		hiddenList.add(hiddenDimension.substring(0, hiddenDimension.lastIndexOf(".")));//拿到层级的父节点
			    		hiddenList.add(allDimensions[i][j]);
			    		break;
			    	}
			    }
		    }else{
		    	musterList.add(allDimensions[i][j]);
		    }
		}
       }
        //上面根据隐藏的维度来得到了最后一级的维度（最小维度），但是有些维度可能根据层级来隐藏整个的，会造成下面的种种问题，所以还要得到需要隐藏的维度的父节点
        int j=allDimensions.length-1;
        // Drops each upper-level name that is a proper substring of some last-row name, so only
        // upper names with nothing below them remain; i-- keeps the index on the element that
        // shifted into place.
        for(int i=0;i<musterList.size();i++){
        	for(int k=0;k<allDimensions[j].length;k++){
        		if(!ComparatorUtils.equals(allDimensions[j][k], musterList.get(i)) && allDimensions[j][k].contains(musterList.get(i))){
        			//隐藏的字段包含某些维度，需将该维度从维度数组中移除
        			musterList.remove(i);
        			i--;
        			break;
        		}
        	}
        }
        //musterList是排过后的维度，是显示的维度，但是hiddenDimensions里面也可能有需要隐藏的维度（就是被包含的），从中要剔除掉
        if (!hiddenList.isEmpty()) {
            // A last-row name that contains any hiddenList entry is added only when it equals that
            // entry; a name containing none of them is added as is.
            for (int k = 0; k < allDimensions[j].length; k++) {
            	boolean exit = true;
            	for(String hiddenName:hiddenList){
            		if (allDimensions[j][k].contains(hiddenName)) {
            			if(ComparatorUtils.equals(hiddenName, allDimensions[j][k])){
            				musterList.add(allDimensions[j][k]);
            			}
						exit = false;
					}
            		
            	}
				if(exit){
					musterList.add(allDimensions[j][k]);
				}
            }
        }else{
        	 for (int k = 0; k < allDimensions[j].length; k++) {
        		 musterList.add(allDimensions[j][k]);
        	 }
        }
        // These names become the choices of the dimension editor, which initNorthPane puts first.
        String[] muster = new String[musterList.size()] ;
        musterList.toArray(muster);
        JPanel contentPane = FRGUIPaneFactory.createBorderLayout_S_Pane();
        initCenterPane(contentPane, allMeasures, muster);
        add(contentPane, BorderLayout.CENTER);
    }

    /**
     * 光立方的初始化专用
     */
    public XMLAFilterPane(FineBiCubeDatabaseConnection dbcn, String cubeName) {
        //取得所有过滤的条件
        String[] allFilterFields = initAllFilters(dbcn, cubeName);
        // Passing null as the dimension list is what makes initNorthPane and initLeftPane build
        // the cube-mode editors and condition cards.
        JPanel contentPane = FRGUIPaneFactory.createBorderLayout_S_Pane();
        initCenterPane(contentPane, allFilterFields, null);
        add(contentPane, BorderLayout.CENTER);
    }

    /**
     * Expects an array of table objects, each with a "fields" array. Each field yields a
     * "table.field" key and its field_type in typeMap; for example table "t" and field "f" of type
     * 1 give key "t.f" mapped to 1. On a JSONException the error is logged and the names read so
     * far are returned.
     */
    private String[] initAllFilters(FineBiCubeDatabaseConnection connection, String cubeName) {
        ArrayList<String> fieldList = new ArrayList<String>();
        JSONArray allFieldsArray = connection.getAllFields(cubeName);
        JSONObject onceTable = null;
        String table = "";
        JSONArray fieldsArray = null;
        JSONObject onceField = null;
        String field = "";
        try {
            for (int i = 0; i < allFieldsArray.length(); i++) {
                onceTable = allFieldsArray.getJSONObject(i);
                fieldsArray = onceTable.getJSONArray("fields");
                table = FineBiCubeDatabaseConnection.getEscapeName(onceTable, "table_name");
                for (int j = 0; j < fieldsArray.length(); j++) {
                    onceField = fieldsArray.getJSONObject(j);
                    field = FineBiCubeDatabaseConnection.getEscapeName(onceField, "field_name");

                    String tableField = table + "." + field;

                    typeMap.put(tableField, onceField.getInt("field_type"));
                    fieldList.add(tableField);
                }
            }
        } catch (JSONException e) {
            FRContext.getLogger().error(e.getMessage(), e);
        }
        String[] fieldArr = new String[fieldList.size()];
        fieldList.toArray(fieldArr);
        return fieldArr;
    }

    /**
     * The editors and the Add/Modify bar sit on top, with the condition tree and its Remove/Move
     * buttons below. The tree listener is registered only after the tree exists, and the buttons
     * it touches are created in initNorthPane's caller chain before any selection can happen.
     */
    private void initCenterPane(JPanel contentPane, String[] measures, String[] dimensions) {

        JPanel centerPane = new JPanel(FRGUIPaneFactory.createBorderLayout());
        initNorthPane(centerPane, measures, dimensions);
        contentPane.setPreferredSize(new Dimension(585, 330));

        JPanel southPane = FRGUIPaneFactory.createBorderLayout_S_Pane();
        southPane.add(centerPane, BorderLayout.CENTER);
        contentPane.add(southPane, BorderLayout.NORTH);
        //加一个控制面板
        initControlPane(southPane);

        JPanel rightPane = FRGUIPaneFactory.createBorderLayout_S_Pane();
        contentPane.add(rightPane, BorderLayout.CENTER);
        rightPane.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 0));

        JScrollPane treeScrollPane = initTreeScrollPane();
        rightPane.add(treeScrollPane, BorderLayout.CENTER);

        conditionsTree.addTreeSelectionListener(treeSelectionListener);

        JPanel buttonPane = FRGUIPaneFactory.createNColumnGridInnerContainer_S_Pane(1);
        rightPane.add(GUICoreUtils.createBorderPane(buttonPane, BorderLayout.NORTH), BorderLayout.EAST);
        initButtonPane(buttonPane);
    }

    private void initNorthPane(JPanel centerPane, String[] measures, String[] dimensions) {

        // init components
        int[] types = Compare.getAllOperators();
        //先初始化conditionOPComboBox
        UIComboBoxRenderer comboBoxRenderer = new UIComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof Integer) {
                    setText(Compare.operator2String((Integer) value));
                }
                return this;
            }
        };
        conditionOPComboBox = new UIComboBox(new DefaultComboBoxModel());
        boolean isNeedSetCVPAfter = false;
        // A null dimension list marks cube mode.
        if (dimensions == null) {
            //如果是光立方 采用FineBIConditionSettingPane
            nameEditor = new XMLANameEditor(measures);
            keyValueEditor = ValueEditorPaneFactory.createValueEditorPane(new Editor[]{nameEditor});
            nameEditor.addActionListener(nameEditorAction);
            // The operator list is filled before setEastPane has created
            // conditionOPComboBoxAction. At that point the listener being removed and added is
            // null, so no card switch is triggered this early.
            // The list is filled again below, once initLeftPane has set the listener up.
            addOPComboBoxElement(getOperators(nameEditor.getColumnNameAtIndex(0)));
            isNeedSetCVPAfter = true;
        } else {
            // The dimension editor comes first, so dimension operators are listed at the start,
            // which matches what doChange picks for that editor.
            types = Compare.getDimensionOperators();
            keyValueEditor = ValueEditorPaneFactory.createValueEditorPane(new Editor[]{new XMLANameEditor(
                    dimensions, Inter.getLocText("Dimension")), new XMLANameEditor(measures)});
            keyValueEditor.registerChangeListener(uiObserverListener);
            DefaultComboBoxModel defaultComboBoxModel = (DefaultComboBoxModel) conditionOPComboBox.getModel();
            defaultComboBoxModel.removeAllElements();
            for (int i = 0; i < types.length; i++) {
                defaultComboBoxModel.addElement(new Integer(types[i]));
            }
        }

        // Filled in initLeftPane with the same less operators and used only by the number
        // condition pane.
        UIComboBox lessOPComboBox = new UIComboBox();
        UIComboBox moreOPComboBox = new UIComboBox();

        lessOPComboBox.setRenderer(comboBoxRenderer);
        moreOPComboBox.setRenderer(comboBoxRenderer);

        conditionOPComboBox.setRenderer(comboBoxRenderer);
        conditionValueEditor = createValueEditorPane ();
        keyValueEditor.setPreferredSize(new Dimension(175, keyValueEditor.getPreferredSize().height));
        conditionOPComboBox.setPreferredSize(new Dimension(80, 20));
        centerPane.add(initLeftPane(lessOPComboBox, moreOPComboBox, isNeedSetCVPAfter), "Center");
        // Second fill, now that the operator listener exists: the first operator added becomes
        // selected and fires it, which sets showPane and shows the matching card.
        if (isNeedSetCVPAfter) {
            addOPComboBoxElement(getOperators(nameEditor.getColumnNameAtIndex(0)));
        }
    }

    /**
     * Cube mode registers null, string, number and date panes as cards chosen later by the
     * operator listener; XMLA mode registers only the string pane and fixes showPane to it. The
     * grid has a label row over an editor row, and the last column takes the remaining width.
     */
    private JPanel initLeftPane(UIComboBox lessOPComboBox, UIComboBox moreOPComboBox,
                                boolean isNeedSetCVPAfter) {
        FineBIConditionPane stringConditionPane = new FineBIConditionPane(conditionValueEditor);
        DefaultComboBoxModel lessModel = (DefaultComboBoxModel) lessOPComboBox.getModel();
        DefaultComboBoxModel moreModel = (DefaultComboBoxModel) moreOPComboBox.getModel();
        int[] typeArray = Compare.getFineBILessOperators();
        for (int i = 0; i < typeArray.length; i++) {
            lessModel.addElement(new Integer(typeArray[i]));
            moreModel.addElement(new Integer(typeArray[i]));
        }
        final FineBIConditionPane numberConditionPane = new FineBIConditionPane(
                ValueEditorPaneFactory.createNumberValueEditorPane(),
                lessOPComboBox, moreOPComboBox,
                ValueEditorPaneFactory.createNumberValueEditorPane());
        final FineBIConditionPane dateConditionPane = new FineBIConditionPane(
                ValueEditorPaneFactory.createDateValueEditorPane(),
                ValueEditorPaneFactory.createDateValueEditorPane());

        //null的pane
        final FineBIConditionPane nullConditionPane = new FineBIConditionPane();
        //利用布局保存相关pane
        final FineBIConditionPane eastPane = new FineBIConditionPane();
        final CardLayout eastCard = new CardLayout();
        eastPane.setLayout(eastCard);
        if (isNeedSetCVPAfter) {
            eastPane.add(nullConditionPane, "nullPane");
            eastPane.add(stringConditionPane, "stringPane");
            eastPane.add(numberConditionPane, "numberPane");
            eastPane.add(dateConditionPane, "datePane");


            setEastPane(eastPane, eastCard, nullConditionPane, numberConditionPane, stringConditionPane, dateConditionPane);
        } else {
            eastPane.add(stringConditionPane, "stringPane");
            showPane = stringConditionPane;
            eastCard.show(eastPane, "stringPane");
            eastPane.setVisible(true);
        }

        Component[][] tmpComponents = new Component[][]{
                new Component[]{
                        new UILabel(Inter.getLocText("Utils-Available_Columns") + ":"),
                        new UILabel(Inter.getLocText("ConditionB-Operator") + ":"), new UILabel()
                },
                new Component[]{
                        keyValueEditor, conditionOPComboBox, eastPane
                }
        };
        double p = TableLayout.PREFERRED;
        double[] columnSize = new double[]{
                p, p, TableLayout.FILL
        };
        double[] rowSize = new double[]{
                p, p
        };
        return TableLayoutHelper.createTableLayoutPane(tmpComponents, rowSize, columnSize);
    }

    /**
     * The card depends on the operator and fieldType: IS_NULL and IS_NOT_NULL show the null pane;
     * otherwise type 0 shows the number pane, 1 the string pane and 3 the date pane. Any other
     * type leaves showPane and the card unchanged.
     */
    private void setEastPane(final JPanel eastPane, final CardLayout eastCard,
                             final FineBIConditionPane nullConditionPane,
                             final FineBIConditionPane numberConditionPane,
                             final FineBIConditionPane stringConditionPane,
                             final FineBIConditionPane dateConditionPane) {
        conditionOPComboBoxAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selected item is an Integer, so its text parses back to the same operator
                // code.
                int value = Integer.parseInt(conditionOPComboBox.getSelectedItem().toString());
                //这两种操作符显示nullPane
                if (value == Compare.IS_NULL || value == Compare.IS_NOT_NULL) {
                    showPane = nullConditionPane;
                    eastCard.show(eastPane, "nullPane");
                } else {
                    if (fieldType == 0) {
                        showPane = numberConditionPane;
                        eastCard.show(eastPane, "numberPane");
                    } else if (fieldType == 1) {
                        showPane = stringConditionPane;
                        eastCard.show(eastPane, "stringPane");
                    } else if (fieldType == 3) {
                        showPane = dateConditionPane;
                        eastCard.show(eastPane, "datePane");
                    }
                }
                eastPane.setVisible(true);
            }
        };
        conditionOPComboBox.addActionListener(conditionOPComboBoxAction);
    }

    private void addOPComboBoxElement(int[] typeArray) {
        // The listener is detached while the list is emptied, because emptying clears the
        // selection and the listener would then call toString on a null item.
        conditionOPComboBox.removeActionListener(conditionOPComboBoxAction);
        DefaultComboBoxModel defaultComboBoxModel = (DefaultComboBoxModel) conditionOPComboBox.getModel();
        defaultComboBoxModel.removeAllElements();
        // Re-attached before the new items are added: the first added item becomes selected, which
        // fires the listener once so the card follows the new operator list.
        conditionOPComboBox.addActionListener(conditionOPComboBoxAction);
        for (int i = 0; i < typeArray.length; i++) {
            defaultComboBoxModel.addElement(new Integer(typeArray[i]));
        }
    }

    /**
     * A non-blank key must be in typeMap, or unboxing the missing value throws; a blank key keeps
     * the previous fieldType. Types 0 and 3 get the other operators, and type 1 or any other value
     * gets the string operators.
     */
    private int[] getOperators(String key) {
        int[] typeArray = Compare.getFineBIStringOperators();
        if (StringUtils.isNotBlank(key)) {
            fieldType = typeMap.get(key);
        }
        if (fieldType == 0) {
            typeArray = Compare.getFineBIOtherOperators();
        } else if (fieldType == 1) {
            typeArray = Compare.getFineBIStringOperators();
        } else if (fieldType == 3) {
            typeArray = Compare.getFineBIOtherOperators();
        }
        return typeArray;
    }

    private ValueEditorPane createValueEditorPane() {
        return ValueEditorPaneFactory.createNoCRNoColumnValueEditorPane();
    }

    /**
     * Builds the right-aligned bar with Add and Modify at the bottom of the top section.
     */
    private void initControlPane(JPanel panel) {

        JPanel controlPane = FRGUIPaneFactory
                .createRightFlowInnerContainer_S_Pane();
        panel.add(controlPane, BorderLayout.SOUTH);
        controlPane.setBorder(new ModLineBorder(1));
        JPanel badjustPane1 = FRGUIPaneFactory.createNColumnGridInnerContainer_S_Pane(3);
        controlPane.add(badjustPane1);
        controlPane.add(Box.createHorizontalStrut(4));
        controlPane.add(Box.createHorizontalStrut(12));
        addButton = new UIButton(Inter.getLocText("Add"),
                BaseUtils.readIcon( "com/fr/base/images/cell/control/add.png"));
        addButton.setMnemonic('A');
        controlPane.add(addButton);
        addButton.addActionListener(addButtonAction);
        controlPane.add(Box.createHorizontalStrut(4));
        modifyButton = new UIButton(Inter.getLocText("Modify"),
                BaseUtils.readIcon( "com/fr/base/images/cell/control/rename.png"));
        modifyButton.setMnemonic('M');
        controlPane.add(modifyButton);
        modifyButton.addActionListener(modifyButtonAction);
    }

    private JScrollPane initTreeScrollPane() {

        // The root starts as an empty node with no user object; populate later gives it a join
        // field wrapping an empty list field.
        conditionsTree = new JTree(new DefaultTreeModel(new ExpandMutableTreeNode()));
        conditionsTree.setRootVisible(false);

        conditionsTree.setCellRenderer(this.conditionsTreeCellRenderer);
        conditionsTree.setSelectionModel(new ContinuousTreeSelectionModel());

        conditionsTree.addTreeExpansionListener(treeExpansionListener);

        conditionsTree.setShowsRootHandles(true);

        return new JScrollPane(conditionsTree);
    }


    /**
     * Remove starts disabled, while Modify and the move buttons stay enabled until
     * checkButtonEnabledForList first runs on a selection change or in populate.
     */
    private void initButtonPane(JPanel buttonPane) {

        removeButton = new UIButton(Inter.getLocText("Remove"));
        buttonPane.add(removeButton);
        removeButton.setIcon(BaseUtils.readIcon( "com/fr/base/images/cell/control/remove.png"));
        removeButton.setEnabled(false);
        removeButton.addActionListener(removeButtonAction);

        moveUpButton = new UIButton(Inter.getLocText("Utils-Move_Up"));
        buttonPane.add(moveUpButton);
        moveUpButton.setIcon(BaseUtils.readIcon( "com/fr/design/images/control/up.png"));
        moveUpButton.addActionListener(moveUpButtonAction);

        moveDownButton = new UIButton(Inter.getLocText("Utils-Move_Down"));
        buttonPane.add(moveDownButton);
        moveDownButton.setIcon(BaseUtils.readIcon( "com/fr/design/images/control/down.png"));
        moveDownButton.addActionListener(moveDownButtonAction);
    }

    /**
     * 根据选取条件的条数、位置设置按钮使能状态.
     */
    private void checkButtonEnabledForList() {
        // Everything is disabled first, then Modify and Remove are enabled for any selection, Up
        // when a previous sibling exists and Down when a next sibling exists.
        modifyButton.setEnabled(false);
        removeButton.setEnabled(false);
        moveUpButton.setEnabled(false);
        moveDownButton.setEnabled(false);

        TreePath path = conditionsTree.getSelectionPath();
        if (path != null) {
            modifyButton.setEnabled(true);
            removeButton.setEnabled(true);
            ExpandMutableTreeNode treeNode = (ExpandMutableTreeNode) path.getLastPathComponent();
            DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) treeNode.getParent();
            if (pnode.getChildBefore(treeNode) != null) {
                moveUpButton.setEnabled(true);
            }
            if (pnode.getChildAfter(treeNode) != null) {
                moveDownButton.setEnabled(true);
            }
        }
    }



    /**
     * The value part comes from showPane, and then the column name, the first value and the
     * operator from the left editors overwrite their fields. Element 1 of the editor's update
     * array is used as the value, and an operator must be selected or the cast and unboxing fail.
     */
    private XMLATreeNodeField getAllCondition() {
        Object[] data =  keyValueEditor.update(true);
        String columnName = keyValueEditor.getCurrentEditor().getName();
        XMLATreeNodeField fineBICondition = new XMLATreeNodeField();
        if (showPane != null) {
            fineBICondition = showPane.update();
        }
        fineBICondition.setValueEditName(columnName);
        fineBICondition.setFirstEditValue(data[1]);
        fineBICondition.setFirstCompare(((Integer) conditionOPComboBox.getSelectedItem()).intValue());
        return fineBICondition;
    }

    /**
     * Does nothing without a selection; otherwise the node's join field is replaced, and the tree
     * is reloaded and the node selected again so the new text shows.
     */
    protected void modify() {
        TreePath path = conditionsTree.getSelectionPath();
        if (path == null) {
            return;
        }
        ExpandMutableTreeNode node = (ExpandMutableTreeNode) path.getLastPathComponent();
        XMLAJoinField joinField = (XMLAJoinField) node.getUserObject();
        // Modify keeps the node's join, AND or OR. The field is replaced only when the node is a
        // leaf, so list nodes keep their children.
        // The node gets a new join field, so the data set's own one changes only when OK hands
        // the tree back through update().
        joinField = new XMLAJoinField(joinField.getJoin(), joinField.getField());
        node.setUserObject(joinField);

        XMLATreeNodeField xmlatreeNodeField = joinField.getField();
        if (xmlatreeNodeField != null && xmlatreeNodeField.isNode()) {
            XMLATreeNodeField lf = getAllCondition();
            joinField.setField(lf);
        }
        DefaultTreeModel treeModel = (DefaultTreeModel) conditionsTree.getModel();
        ExpandMutableTreeNode pNode = (ExpandMutableTreeNode) node.getParent();
        treeModel.reload(pNode);
        pNode.expandCurrentTreeNode(conditionsTree);
        conditionsTree.setSelectionPath(GUICoreUtils.getTreePath(node));
    }

    /**
     * Callers always pass nodea before nodeb. Example with children [X, Y, Z] when moving Z up:
     * nodea is Y at index 1, and removing both gives [X]. Inserting Y at 1 gives [X, Y], then
     * inserting Z at 1 gives [X, Z, Y]. The moved node, nodeb for up and nodea for down, is then
     * selected.
     */
    protected void swapNodesOfConditionTree(ExpandMutableTreeNode pNode, ExpandMutableTreeNode nodea,
                                            ExpandMutableTreeNode nodeb, int direction) {
        int ia = pNode.getIndex(nodea);
        pNode.remove(nodea);
        pNode.remove(nodeb);
        pNode.insert(nodea, ia);
        pNode.insert(nodeb, ia);

        DefaultTreeModel treeModel = (DefaultTreeModel) conditionsTree.getModel();
        treeModel.reload(pNode);
        pNode.expandCurrentTreeNode(conditionsTree);

        if (direction == MOVE_UP) {
            conditionsTree.setSelectionPath(GUICoreUtils.getTreePath(nodeb));
        } else if (direction == MOVE_DOWN) {
            conditionsTree.setSelectionPath(GUICoreUtils.getTreePath(nodea));
        }

        checkButtonEnabledForList();
    }

    /**
     * Rebuilds a list field's join entries from the node's current children, so the stored
     * condition follows the tree order after moves, adds and removes. Leaf fields are left alone.
     */
    private void adjustParentListCondition(DefaultMutableTreeNode node) {
        Object obj = node.getUserObject();
        if (obj instanceof XMLAJoinField) {
            XMLAJoinField joinField = (XMLAJoinField) obj;
            XMLATreeNodeField field = joinField.getField();
            if (field != null && field.isNode() == false) {
                XMLAListField xmlaListField = (XMLAListField) field;
                // Cleared before refilling so repeated calls from the renderer never add
                // duplicates; non-leaf fields are cast to XMLAListField.
                xmlaListField.clearJoinFields();
                int childCount = node.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    Object subObj = ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
                    if (subObj instanceof XMLAJoinField) {
                        xmlaListField.addJoinField((XMLAJoinField) subObj);
                    }
                }
            }
        }
    }

    /**
     * 判断当前节点是否存在于父节点的子节点中.
     */
    private boolean isExistedInParentTreeNode(ExpandMutableTreeNode pNode, XMLAJoinField joinField) {
        // Only the direct children of pNode are compared, using ComparatorUtils.equals on the join
        // fields, so the same condition may still appear under another parent.
        if (pNode == null) {
            return false;
        }
        for (int i = 0; i < pNode.getChildCount(); i++) {
            ExpandMutableTreeNode cNode = (ExpandMutableTreeNode) pNode.getChildAt(i);
            Object obj = cNode.getUserObject();
            if (obj instanceof XMLAJoinField && ComparatorUtils.equals(obj, joinField)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Add therefore always creates a sibling of the selected node and never a child of it.
     */
    private ExpandMutableTreeNode getParentTreeNode() {
        DefaultTreeModel treeModel = (DefaultTreeModel) conditionsTree.getModel();
        ExpandMutableTreeNode pNode = null;
        TreePath path = conditionsTree.getSelectionPath();
        if (path == null) {
            pNode = (ExpandMutableTreeNode) treeModel.getRoot();
        } else {
            pNode = (ExpandMutableTreeNode) ((ExpandMutableTreeNode) path.getLastPathComponent()).getParent();
        }
        return pNode;
    }

    protected String title4PopupWindow() {
        return Inter.getLocText("Filter_Conditions");
    }

    /**
     * Resets the root to an AND join over an empty list and drops all nodes. A list field's join
     * entries become root children, nested lists included. Any other field accepted by
     * needDoWithField becomes a single child joined with AND, and null leaves the tree empty. The
     * first row is then selected.
     */
    public void populate(XMLATreeNodeField xmlatreeNodeField) {
        DefaultTreeModel treeModel = (DefaultTreeModel) conditionsTree.getModel();
        ExpandMutableTreeNode rootNode = (ExpandMutableTreeNode) treeModel.getRoot();
        rootNode.setUserObject(new XMLAJoinField(0, new XMLAListField()));
        rootNode.removeAllChildren();

        if (xmlatreeNodeField != null && xmlatreeNodeField.isNode() == false) {
            XMLAListField xmlaListField = (XMLAListField) xmlatreeNodeField;
            for (int i = 0, count = xmlaListField.getJoinFieldCount(); i < count; i++) {
                addLiteFieldToListField(rootNode, xmlaListField.getJoinField(i));
            }
        } else if (needDoWithField(xmlatreeNodeField)) {
            rootNode.add(new ExpandMutableTreeNode(new XMLAJoinField(0, xmlatreeNodeField)));
        }

        treeModel.reload(rootNode);
        rootNode.expandCurrentTreeNode(conditionsTree);
        if (this.conditionsTree.getRowCount() > 0) {
            conditionsTree.setSelectionRow(0);
        }
        checkButtonEnabledForList();
    }

    /**
     * 根据具体类型，判断是否需要对该FineBICondition进行处理
     *
     * @param xmlatreeNodeField 条件
     * @return 是否需要处理
     */
    protected boolean needDoWithField(XMLATreeNodeField xmlatreeNodeField) {
        return xmlatreeNodeField != null;
    }

    /**
     * Recurses depth-first, so nested list fields become subtrees whose children keep the list's
     * order.
     */
    private void addLiteFieldToListField(ExpandMutableTreeNode pNode, XMLAJoinField joinField) {
        ExpandMutableTreeNode cNode = new ExpandMutableTreeNode(joinField);
        pNode.add(cNode);

        XMLATreeNodeField xmlatreeNodeField = joinField.getField();
        if (xmlatreeNodeField != null && xmlatreeNodeField.isNode() == false) {
            XMLAListField field = (XMLAListField) xmlatreeNodeField;

            for (int i = 0, count = field.getJoinFieldCount(); i < count; i++) {
                addLiteFieldToListField(cNode, field.getJoinField(i));
            }
        }
    }

    /**
     * modify() runs first so pending editor values are written into the selected leaf. No children
     * return EMPTY, and one child returns its field alone, without its join. With more children,
     * each node is resynced in post-order and the root's list field is returned.
     */
    public XMLATreeNodeField update() {
        modify();
        DefaultTreeModel treeModel = (DefaultTreeModel) conditionsTree.getModel();
        ExpandMutableTreeNode rootNode = (ExpandMutableTreeNode) treeModel.getRoot();
        int count = rootNode.getChildCount();
        if (count == 0) {
            return XMLATreeNodeField.EMPTY;
        } else if (count == 1) {
            return ((XMLAJoinField) ((ExpandMutableTreeNode) rootNode.getChildAt(0)).getUserObject()).getField();
        }
        Enumeration e = rootNode.depthFirstEnumeration();
        while (e.hasMoreElements()) {
            adjustParentListCondition((ExpandMutableTreeNode) e.nextElement());
        }

        return ((XMLAJoinField) rootNode.getUserObject()).getField();
    }
}
