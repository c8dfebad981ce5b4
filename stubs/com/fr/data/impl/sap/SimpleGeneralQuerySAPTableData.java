/* Stand-in for the server's simple query data set over a remote-function connection: it holds what the pane sets. */
package com.fr.data.impl.sap;

/**
 * A query of one table: its name, the columns (comma separated) and the where clause.
 */
public class SimpleGeneralQuerySAPTableData extends SAPTableData {

    private String tableName;
    private String selectClaus;
    private String whereClaus;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getSelectClaus() {
        return selectClaus;
    }

    public void setSelectClaus(String selectClaus) {
        this.selectClaus = selectClaus;
    }

    public String getWhereClaus() {
        return whereClaus;
    }

    public void setWhereClaus(String whereClaus) {
        this.whereClaus = whereClaus;
    }
}
