/* Stand-in for the designer's context: only its logger is used here. */
package com.fr.base;

import com.fr.general.FRLogger;

/**
 * Gives access to the designer's logger.
 */
public class FRContext {

    private FRContext() {
    }

    public static FRLogger getLogger() {
        return FRLogger.getLogger();
    }
}
