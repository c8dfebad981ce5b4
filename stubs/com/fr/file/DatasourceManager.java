/* Stand-in for the server's registry of data connections: they come from a JSON connections file. */
package com.fr.file;

import com.fr.data.impl.Connection;
import com.fr.data.impl.multidimensional.finebi.FineBiCubeDatabaseConnection;
import com.fr.data.impl.multidimensional.xmla.XMLADatabaseConnection;

import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The connections the designer offers, by name, in the order of the connections file.
 */
public class DatasourceManager {

    private static final DatasourceManager INSTANCE = new DatasourceManager();

    private Map<String, Connection> connections = new LinkedHashMap<String, Connection>();

    public static DatasourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the connections with those of the file: a JSON object, one member a connection,
     * whose "type" is "database", "xmla", "cube" or that of a remote-function connection.
     */
    public void load(InputStream json) throws IOException {
        Map<String, Object> file;
        try {
            file = (Map<String, Object>) read(new JSONTokener(json));
        } catch (org.json.JSONException e) {
            throw new IOException(e.getMessage(), e);
        }
        Map<String, Connection> loaded = new LinkedHashMap<String, Connection>();
        for (Map.Entry<String, Object> member : file.entrySet()) {
            Map<String, Object> entry = (Map<String, Object>) member.getValue();
            String type = (String) entry.get("type");
            if ("xmla".equals(type)) {
                loaded.put(member.getKey(), new XMLADatabaseConnection(entry));
            } else if ("cube".equals(type)) {
                loaded.put(member.getKey(), new FineBiCubeDatabaseConnection(entry));
            } else {
                loaded.put(member.getKey(), new Connection(type, entry));
            }
        }
        connections = loaded;
    }

    /**
     * Reads one JSON value, objects into LinkedHashMaps (so the members keep their order) and
     * arrays into ArrayLists.
     */
    private static Object read(JSONTokener in) {
        char open = in.nextClean();
        if (open != '{' && open != '[') {
            in.back();
            return in.nextValue();
        }
        char close = open == '{' ? '}' : ']';
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        List<Object> list = new ArrayList<Object>();
        char next = in.nextClean();
        if (next != close) {
            in.back();
            do {
                if (open == '{') {
                    String key = in.nextValue().toString();
                    if (in.nextClean() != ':') {
                        throw in.syntaxError("Expected ':'");
                    }
                    map.put(key, read(in));
                } else {
                    list.add(read(in));
                }
                next = in.nextClean();
            } while (next == ',');
            if (next != close) {
                throw in.syntaxError("Expected '" + close + "'");
            }
        }
        return open == '{' ? map : list;
    }

    public Iterator<String> getConnectionNameIterator() {
        return connections.keySet().iterator();
    }

    /**
     * The connection of that name, null for null or an unknown name.
     */
    public Connection getConnection(String name) {
        return connections.get(name);
    }
}
