/* Stand-in for the designer's general utilities: class loading by name. */
package com.fr.general;

/**
 * Loads classes by name.
 */
public class GeneralUtils {

    private GeneralUtils() {
    }

    public static Class<?> classForName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
