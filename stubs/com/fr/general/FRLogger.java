/* Stand-in for the designer's logger, on java.util.logging. */
package com.fr.general;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The designer's logger; errors go to java.util.logging.
 */
public class FRLogger {

    private static final FRLogger INSTANCE = new FRLogger();

    private final Logger logger = Logger.getLogger("com.fr");

    private FRLogger() {
    }

    public static FRLogger getLogger() {
        return INSTANCE;
    }

    /**
     * Logs an error with its cause.
     */
    public void error(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }
}
