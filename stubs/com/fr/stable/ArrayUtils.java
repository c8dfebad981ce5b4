/* Stand-in for the designer's array utilities. */
package com.fr.stable;

import java.util.Arrays;

/**
 * Array helpers.
 */
public class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * A new array, of the same component type, holding the array's elements then the element.
     */
    public static <T> T[] add(T[] array, T element) {
        T[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
