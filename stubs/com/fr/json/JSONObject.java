/* Stand-in for the server's JSON object, on org.json. */
package com.fr.json;

/**
 * A JSON object whose read errors (a missing key, a value of another kind) are the checked
 * JSONException.
 */
public class JSONObject {

    private final org.json.JSONObject object;

    public JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        try {
            return new JSONArray(object.getJSONArray(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public int getInt(String key) throws JSONException {
        try {
            return object.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public String getString(String key) throws JSONException {
        try {
            return object.getString(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
