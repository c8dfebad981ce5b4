/* Stand-in for the designer's runtime utilities: the Java version. */
package com.fr.stable;

/**
 * Facts about the running Java.
 */
public class StableUtils {

    private StableUtils() {
    }

    /**
     * The major Java version: 8 for "1.8.0_x", 17 for "17.0.1".
     */
    public static int getMajorJavaVersion() {
        String[] parts = System.getProperty("java.version").split("[._-]");
        int major = Integer.parseInt(parts[0]);
        return major == 1 ? Integer.parseInt(parts[1]) : major;
    }
}
