/* Stand-in for the server's data set that calls one remote function: it holds what the pane sets. */
package com.fr.data.impl.sap;

import com.fr.base.Parameter;
import com.fr.script.Calculator;

/**
 * A remote function, its inputs, the result table chosen and that table's columns.
 */
public class CustomFunctionSAPTableData extends SAPTableData {

    private String bapiName;
    private SAPInput[] sapInput = new SAPInput[0];
    private String choosedTable;
    private SAPOutput[] sapOutput;

    public String getBapiName() {
        return bapiName;
    }

    public void setBapiName(String bapiName) {
        this.bapiName = bapiName;
    }

    public void setSAPInput(SAPInput[] sapInput) {
        this.sapInput = sapInput;
    }

    public int getSAPInputCount() {
        return sapInput.length;
    }

    /**
     * The seven cells of input i's row: number, name, type, return name, data type, parameter,
     * and that parameter's value as default (null where there is none).
     */
    public Object[] getSAPInputConfig(int i) {
        SAPInput input = sapInput[i];
        Object value = null;
        Parameter[] parameters = getParameters(Calculator.createCalculator());
        for (int j = 0; j < parameters.length; j++) {
            if (parameters[j].getName().equals(input.getCorresPara())) {
                value = parameters[j].getValue();
                break;
            }
        }
        return new Object[]{input.getNo(), input.getParaName(), input.getType(), input.getReturnName(),
                input.getDataType(), input.getCorresPara(), value};
    }

    public String getChoosedTable() {
        return choosedTable;
    }

    public void setChoosedTable(String choosedTable) {
        this.choosedTable = choosedTable;
    }

    public SAPOutput[] getSAPOutput() {
        return sapOutput;
    }

    public void setSAPOutput(SAPOutput[] sapOutput) {
        this.sapOutput = sapOutput;
    }
}
