/* Stand-in for the server's remote-function client as the pane reaches it by reflection. */
package com.fr.data.impl.sap;

/**
 * The calls SAPTableDataPane makes by reflection, each handed on to SAPUtils.
 */
public class SAPUtilsJDK5 {

    public static SAPInput[] getBapiInput(String con, String function) {
        return SAPUtils.getBapiInput(con, function);
    }

    public static String[] getBapiTablesNameByCon(String con, String function) {
        return SAPUtils.getBapiTablesNameByCon(con, function);
    }

    public static SAPOutput[] getBapiOutput(String con, String function, String table) {
        return SAPUtils.getBapiTablesColumnNames(con, function, null, table);
    }
}
