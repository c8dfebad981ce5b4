package com.fr.data.tabledata.tabledatapane;

import com.fr.base.FRContext;
import com.fr.data.impl.multidimensional.finebi.FineBiCubeDatabaseConnection;
import com.fr.data.impl.multidimensional.xmla.XMLADatabaseConnection;
import com.fr.general.Inter;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the measures of a cube: on an XMLA connection those the server lists, on a cube
 * connection the number fields (field_type 0), named "table.field" as the filter dialog names them.
 */
public class XMLAMeasurePane extends CheckBoxChooserPane {
    /**
     * A field counts as a measure only when its field_type is 0.
     */
    private static final int NUMBER_FIELD = 0;

    public XMLAMeasurePane(XMLADatabaseConnection connection, String cube) {
        super(connection.getAllMeasures(cube));
    }

    public XMLAMeasurePane(FineBiCubeDatabaseConnection connection, String cube) {
        super(getFieldNames(connection, cube, true).toArray(new String[0]));
    }

    /**
     * The cube's fields named "table.field", only the number fields where measuresOnly is set. A
     * malformed catalog is logged, and the fields read so far are returned.
     */
    static List<String> getFieldNames(FineBiCubeDatabaseConnection connection, String cube, boolean measuresOnly) {
        List<String> names = new ArrayList<String>();
        // This call is outside the try, so a failure to get the catalog is not caught here.
        JSONArray tables = connection.getAllFields(cube);
        try {
            for (int i = 0; i < tables.length(); i++) {
                JSONObject table = tables.getJSONObject(i);
                JSONArray fields = table.getJSONArray("fields");
                for (int j = 0; j < fields.length(); j++) {
                    JSONObject field = fields.getJSONObject(j);
                    // When measuresOnly is false, field_type is never read, so a field lacking it
                    // fails only when measures are asked for.
                    if (!measuresOnly || field.getInt("field_type") == NUMBER_FIELD) {
                        // Table "t" with field "ok" gives "t.ok", each part passed through
                        // getEscapeName.
                        names.add(FineBiCubeDatabaseConnection.getEscapeName(table, "table_name") + "."
                                + FineBiCubeDatabaseConnection.getEscapeName(field, "field_name"));
                    }
                }
            }
        } catch (JSONException e) {
            // Once logged, the names read before the bad entry are still returned. The test's
            // "Broken" cube gives just "t.ok".
            FRContext.getLogger().error(e.getMessage(), e);
        }
        return names;
    }

    @Override
    protected String title4PopupWindow() {
        return Inter.getLocText("Column_Measure");
    }
}
