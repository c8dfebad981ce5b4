/* Stand-in for the server's remote-function client: it answers from the connection's entry of the connections file. */
package com.fr.data.impl.sap;

import static com.fr.data.impl.Connection.list;
import static com.fr.data.impl.Connection.map;

import com.fr.data.impl.Connection;
import com.fr.file.DatasourceManager;

import java.util.List;
import java.util.Map;

/**
 * What a remote-function connection offers: its functions with their inputs and result tables,
 * and its tables with their columns. An unknown connection, function or table gives empty arrays.
 */
public class SAPUtils {

    /**
     * The function's inputs, numbered "1", "2", ..., none tied to a parameter yet.
     */
    public static SAPInput[] getBapiInput(String con, String function) {
        List<Object> inputs = list(function(con, function), "inputs");
        SAPInput[] result = new SAPInput[inputs.size()];
        for (int i = 0; i < result.length; i++) {
            Map<String, Object> input = (Map<String, Object>) inputs.get(i);
            result[i] = new SAPInput();
            result[i].setNo(String.valueOf(i + 1));
            result[i].setParaName((String) input.get("name"));
            result[i].setType((String) input.get("sapType"));
            result[i].setReturnName((String) input.get("returnName"));
            result[i].setDataType((String) input.get("dataType"));
        }
        return result;
    }

    /**
     * The names of the tables the function returns.
     */
    public static String[] getBapiTablesNameByCon(String con, String function) {
        return names(map(function(con, function), "tables"));
    }

    /**
     * The columns of one of the function's result tables, numbered "1", "2", ...
     */
    public static SAPOutput[] getBapiTablesColumnNames(String con, String function, SAPInput[] inputs, String table) {
        List<Object> columns = list(map(function(con, function), "tables"), table);
        SAPOutput[] result = new SAPOutput[columns.size()];
        for (int i = 0; i < result.length; i++) {
            Map<String, Object> column = (Map<String, Object>) columns.get(i);
            result[i] = new SAPOutput();
            result[i].setNo(String.valueOf(i + 1));
            result[i].setColName((String) column.get("name"));
            result[i].setType((String) column.get("sapType"));
            result[i].setDataType((String) column.get("dataType"));
        }
        return result;
    }

    /**
     * The names of the connection's functions, in file order.
     */
    public static String[] getFunctionNames(String con) {
        return names(map(entry(con), "functions"));
    }

    /**
     * The columns of one of the connection's tables, in file order.
     */
    public static String[] getTableColumnNames(String con, String table) {
        List<Object> columns = list(map(entry(con), "tables"), table);
        return columns.toArray(new String[columns.size()]);
    }

    private static Map<String, Object> entry(String con) {
        Connection connection = DatasourceManager.getInstance().getConnection(con);
        return connection == null ? null : connection.getEntry();
    }

    private static Map<String, Object> function(String con, String function) {
        return map(map(entry(con), "functions"), function);
    }

    private static String[] names(Map<String, Object> map) {
        return map.keySet().toArray(new String[map.size()]);
    }
}
