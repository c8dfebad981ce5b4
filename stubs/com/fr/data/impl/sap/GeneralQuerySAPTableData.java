/* Stand-in for the server's V6 query data set over a remote-function connection: it holds what the pane sets. */
package com.fr.data.impl.sap;

/**
 * A V6 query: its select, from and where clauses.
 */
public class GeneralQuerySAPTableData extends SAPTableData {

    private String selectClausV6;
    private String fromClausV6;
    private String whereClausV6;

    public String getSelectClausV6() {
        return selectClausV6;
    }

    public void setSelectClausV6(String selectClausV6) {
        this.selectClausV6 = selectClausV6;
    }

    public String getFromClausV6() {
        return fromClausV6;
    }

    public void setFromClausV6(String fromClausV6) {
        this.fromClausV6 = fromClausV6;
    }

    public String getWhereClausV6() {
        return whereClausV6;
    }

    public void setWhereClausV6(String whereClausV6) {
        this.whereClausV6 = whereClausV6;
    }
}
