/* Stand-in for the designer's string utilities. */
package com.fr.stable;

/**
 * String helpers.
 */
public class StringUtils {

    public static final String EMPTY = "";

    private StringUtils() {
    }

    /**
     * True when the text holds something other than white space.
     */
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }
}
