/* Stand-in for the server's JSON error: what a malformed catalog gives when it is read. */
package com.fr.json;

/**
 * A checked error for JSON content that is not what was asked for.
 */
public class JSONException extends Exception {

    private static final long serialVersionUID = 1L;

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
