/* Stand-in for the server's description of one column of a remote function's result table. */
package com.fr.data.impl.sap;

/**
 * One column of a table a remote function returns: its number, name, remote type and data type.
 */
public class SAPOutput {

    private String no;
    private String colName;
    private String type;
    private String dataType;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * The row of the output table: number, name, type, data type.
     */
    public Object[] toTableModelData() {
        return new Object[]{no, colName, type, dataType};
    }

    /**
     * The column's name, as the data set's text shows it.
     */
    public String toString() {
        return colName;
    }
}
