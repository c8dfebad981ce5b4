/* Stand-in for the server's filter condition of a multidimensional data set. */
package com.fr.data.condition;

import com.fr.data.core.Compare;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * One condition: the column (firstEditValue) of the editor named valueEditName, the operator
 * (firstCompare) and its value (secondEditValue), or a range from secondEditValue to
 * thirdEditValue whose bound operators, where set, are secondCompare and thirdCompare.
 */
public class XMLATreeNodeField {

    public static final XMLATreeNodeField EMPTY = new XMLATreeNodeField();

    private String valueEditName;
    private Object firstEditValue;
    private int firstCompare;
    private Object secondEditValue;
    private int secondCompare = -1;
    private Object thirdEditValue;
    private int thirdCompare = -1;

    public String getValueEditName() {
        return valueEditName;
    }

    public void setValueEditName(String valueEditName) {
        this.valueEditName = valueEditName;
    }

    public Object getFirstEditValue() {
        return firstEditValue;
    }

    public void setFirstEditValue(Object firstEditValue) {
        this.firstEditValue = firstEditValue;
    }

    public int getFirstCompare() {
        return firstCompare;
    }

    public void setFirstCompare(int firstCompare) {
        this.firstCompare = firstCompare;
    }

    public Object getSecondEditValue() {
        return secondEditValue;
    }

    public void setSecondEditValue(Object secondEditValue) {
        this.secondEditValue = secondEditValue;
    }

    public int getSecondCompare() {
        return secondCompare;
    }

    public void setSecondCompare(int secondCompare) {
        this.secondCompare = secondCompare;
    }

    public Object getThirdEditValue() {
        return thirdEditValue;
    }

    public void setThirdEditValue(Object thirdEditValue) {
        this.thirdEditValue = thirdEditValue;
    }

    public int getThirdCompare() {
        return thirdCompare;
    }

    public void setThirdCompare(int thirdCompare) {
        this.thirdCompare = thirdCompare;
    }

    /**
     * A single condition, not a list of them.
     */
    public boolean isNode() {
        return true;
    }

    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        XMLATreeNodeField f = (XMLATreeNodeField) o;
        return Arrays.equals(content(), f.content());
    }

    public int hashCode() {
        return Arrays.hashCode(content());
    }

    private Object[] content() {
        return new Object[]{valueEditName, firstEditValue, firstCompare, secondEditValue, secondCompare,
                thirdEditValue, thirdCompare};
    }

    /**
     * E.g. "[Store].[City] = Paris", "orders.amount in range [1, 5)", "orders.name is null": a
     * round bracket on a side whose bound is "<".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(text(firstEditValue)).append(' ')
                .append(Compare.operator2String(firstCompare));
        if (firstCompare == Compare.IN_RANGE || firstCompare == Compare.NOT_IN_RANGE) {
            sb.append(secondCompare == Compare.LESS ? " (" : " [").append(text(secondEditValue)).append(", ")
                    .append(text(thirdEditValue)).append(thirdCompare == Compare.LESS ? ')' : ']');
        } else if (secondEditValue != null) {
            sb.append(' ').append(text(secondEditValue));
        }
        return sb.toString();
    }

    private static String text(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        return value == null ? "" : value.toString();
    }
}
