package com.fr.data.tabledata.tabledatapane;

import com.fr.data.impl.multidimensional.finebi.FineBiCubeDatabaseConnection;
import com.fr.data.impl.multidimensional.xmla.XMLADatabaseConnection;
import com.fr.general.Inter;

import java.util.Arrays;
import java.util.List;

/**
 * Chooses the dimensions of a cube: on an XMLA connection the names of the last level the server
 * lists (the filter dialog matches the chosen names against that level), on a cube connection every
 * field that is not one of the chosen measures.
 */
public class XMLADimensionPane extends CheckBoxChooserPane {

    public XMLADimensionPane(XMLADatabaseConnection connection, String cube) {
        super(getLastLevel(connection.getAllDimensions(cube)));
    }

    public XMLADimensionPane(FineBiCubeDatabaseConnection connection, String cube, String measures) {
        super(getDimensionFields(connection, cube, measures));
    }

    private static String[] getLastLevel(String[][] levels) {
        // With no levels the pane shows no boxes. Otherwise it takes the last row: for {{a},{b,c}}
        // it shows b and c.
        return levels.length == 0 ? new String[0] : levels[levels.length - 1];
    }

    private static String[] getDimensionFields(FineBiCubeDatabaseConnection connection, String cube, String measures) {
        // Passing false takes every field, numbers or not, named "table.field" as the measures
        // are.
        List<String> fields = XMLAMeasurePane.getFieldNames(connection, cube, false);
        // measures is the measure pane's "," text, and only exact names are removed. An empty text
        // removes nothing unless some field is named "".
        fields.removeAll(Arrays.asList(measures.split(",")));
        return fields.toArray(new String[fields.size()]);
    }

    @Override
    protected String title4PopupWindow() {
        return Inter.getLocText("Row_Dimension");
    }
}
