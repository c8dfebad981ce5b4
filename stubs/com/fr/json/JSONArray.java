/* Stand-in for the server's JSON array, on org.json. */
package com.fr.json;

/**
 * A JSON array whose read errors are the checked JSONException.
 */
public class JSONArray {

    private final org.json.JSONArray array;

    public JSONArray(org.json.JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(array.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
