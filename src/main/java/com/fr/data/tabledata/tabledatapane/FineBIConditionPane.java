package com.fr.data.tabledata.tabledatapane;

import com.fr.data.condition.XMLATreeNodeField;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.ilable.UILabel;
import com.fr.editor.ValueEditorPane;
import com.fr.general.Inter;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The value part of one filter condition: nothing (for is null and is not null), one value, a number
 * range whose two ends are each bound with an operator (&lt; or &lt;=), or a date range. The values
 * go into the condition's second and third edit values, the bound operators into its second and
 * third compares.
 */
public class FineBIConditionPane extends JPanel {
    private ValueEditorPane startValuePane;
    private UIComboBox lessComboBox;
    private UIComboBox moreComboBox;
    private ValueEditorPane endValuePane;

    /**
     * This constructor has no editors, as used for is null and is not null. populate sets nothing,
     * and update gives a condition with no values or bound operators.
     */
    public FineBIConditionPane() {
        this.setLayout(new FlowLayout(FlowLayout.LEADING, 4, 0));
    }

    public FineBIConditionPane(ValueEditorPane valuePane) {
        this(valuePane, null, null, null);
    }

    public FineBIConditionPane(ValueEditorPane startValuePane, ValueEditorPane endValuePane) {
        this(startValuePane, null, null, endValuePane);
    }

    /**
     * lessComboBox and moreComboBox must both be given or both be null. populate and update use
     * moreComboBox whenever lessComboBox is set.
     */
    public FineBIConditionPane(ValueEditorPane startValuePane, UIComboBox lessComboBox, UIComboBox moreComboBox, ValueEditorPane endValuePane) {
        this();
        this.startValuePane = startValuePane;
        this.lessComboBox = lessComboBox;
        this.moreComboBox = moreComboBox;
        this.endValuePane = endValuePane;
        this.add(startValuePane);
        if (endValuePane == null) {
            return;
        }
        if (lessComboBox != null) {
            this.add(lessComboBox);
            // A number range reads start, operator, "Value", operator, end, for example 1 < Value
            // <= 10.
            this.add(new UILabel(Inter.getLocText("Value")));
            this.add(moreComboBox);
        } else {
            // Without operators the range is a date range, drawn as start - end.
            this.add(new UILabel("-"));
        }
        this.add(endValuePane);
    }

    /**
     * Puts the condition's values and bound operators into the editors this pane has.
     */
    public void populate(XMLATreeNodeField field) {
        if (startValuePane != null) {
            startValuePane.populate(field.getSecondEditValue());
        }
        if (endValuePane != null) {
            endValuePane.populate(field.getThirdEditValue());
        }
        if (lessComboBox != null) {
            // The combo boxes hold Integer operator codes. A new Integer selects its item through
            // equals. A code that is not listed leaves a non-editable box's selection as it was.
            lessComboBox.setSelectedItem(new Integer(field.getSecondCompare()));
            moreComboBox.setSelectedItem(new Integer(field.getThirdCompare()));
        }
    }

    /**
     * A new condition holding what the editors hold; the caller sets its column and operator.
     */
    public XMLATreeNodeField update() {
        XMLATreeNodeField field = new XMLATreeNodeField();
        if (startValuePane != null) {
            field.setSecondEditValue(startValuePane.update());
        }
        if (endValuePane != null) {
            field.setThirdEditValue(endValuePane.update());
        }
        if (lessComboBox != null) {
            // The items must be Integers, and each box needs a selection; a null selection throws
            // on intValue.
            field.setSecondCompare(((Integer)lessComboBox.getSelectedItem()).intValue());
            field.setThirdCompare(((Integer)moreComboBox.getSelectedItem()).intValue());
        }
        return field;
    }
}
