/* Stand-in for the server's XMLA connection: it answers from its entry of the connections file. */
package com.fr.data.impl.multidimensional.xmla;

import com.fr.data.impl.Connection;

import java.util.List;
import java.util.Map;

/**
 * An XMLA connection: its database name and its cubes, each with measures and dimension levels.
 */
public class XMLADatabaseConnection extends Connection {

    public XMLADatabaseConnection(Map<String, Object> entry) {
        super("xmla", entry);
    }

    public boolean isXMLAConnection() {
        return true;
    }

    /**
     * The kind of XMLA server, one of XMLADefPane.XMLAType's values.
     */
    public String getXmlaDatabaseName() {
        return (String) getEntry().get("database");
    }

    public String[] getAllCubes() {
        Map<String, Object> cubes = cubes();
        return cubes.keySet().toArray(new String[cubes.size()]);
    }

    public String[] getAllMeasures(String cube) {
        List<Object> measures = list(cube(cube), "measures");
        return measures.toArray(new String[measures.size()]);
    }

    /**
     * The cube's dimensions, one array a level, each name holding its parent's before its last ".".
     */
    public String[][] getAllDimensions(String cube) {
        List<List<String>> levels = (List) list(cube(cube), "dimensions");
        String[][] result = new String[levels.size()][];
        for (int i = 0; i < result.length; i++) {
            result[i] = levels.get(i).toArray(new String[levels.get(i).size()]);
        }
        return result;
    }

    /**
     * The cube's entry; empty for a cube the connection does not hold.
     */
    private Map<String, Object> cube(String cube) {
        return map(cubes(), cube);
    }

    private Map<String, Object> cubes() {
        return (Map<String, Object>) getEntry().get("cubes");
    }
}
