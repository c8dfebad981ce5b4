/* Stand-in for the server's cube connection: it answers from its entry of the connections file. */
package com.fr.data.impl.multidimensional.finebi;

import com.fr.data.impl.Connection;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;

import java.util.Map;

/**
 * A cube connection ("cube" in the file): its cubes, each a catalog of tables and their fields.
 */
public class FineBiCubeDatabaseConnection extends Connection {

    public FineBiCubeDatabaseConnection(Map<String, Object> entry) {
        super("cube", entry);
    }

    public boolean isFineBIConnection() {
        return true;
    }

    public String[] getAllCube() {
        Map<String, Object> cubes = cubes();
        return cubes.keySet().toArray(new String[cubes.size()]);
    }

    /**
     * The cube's catalog, [{table_name, fields: [{field_name, field_type}]}]; empty for an unknown
     * cube. A malformed catalog shows when it is read, as a JSONException.
     */
    public JSONArray getAllFields(String cube) {
        return new JSONArray(new org.json.JSONArray(list(cubes(), cube)));
    }

    /**
     * The name held under key in a catalog object, as the designer shows it.
     */
    public static String getEscapeName(JSONObject object, String key) throws JSONException {
        return object.getString(key);
    }

    private Map<String, Object> cubes() {
        return (Map<String, Object>) getEntry().get("cubes");
    }
}
