/* Stand-in for the designer's comparison utilities. */
package com.fr.general;

/**
 * Null-safe comparison.
 */
public class ComparatorUtils {

    private ComparatorUtils() {
    }

    /**
     * True when both are null or the first equals the second.
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
