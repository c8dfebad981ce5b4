/* Stand-in for the server's data connection: one entry of the connections file. */
package com.fr.data.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data connection of the given type, with its entry of the connections file. A plain one is a
 * database connection ("database") or a remote-function connection.
 */
public class Connection {

    private final String type;
    private final Map<String, Object> entry;

    public Connection(String type, Map<String, Object> entry) {
        this.type = type;
        this.entry = entry;
    }

    public boolean isDatabaseConnection() {
        return "database".equals(type);
    }

    public boolean isXMLAConnection() {
        return false;
    }

    public boolean isFineBIConnection() {
        return false;
    }

    /**
     * The connection's entry of the connections file: maps, lists, strings and numbers.
     */
    public Map<String, Object> getEntry() {
        return entry;
    }

    /**
     * The member of that name where it is an object, else an empty map.
     */
    public static Map<String, Object> map(Map<String, Object> entry, String key) {
        Object value = entry == null ? null : entry.get(key);
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
    }

    /**
     * The member of that name where it is an array, else an empty list.
     */
    public static List<Object> list(Map<String, Object> entry, String key) {
        Object value = entry.get(key);
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }
}
