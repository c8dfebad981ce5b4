/* Stand-in for the designer's change listener of its components. */
package com.fr.design.event;

/**
 * Told when an observed component changes.
 */
public interface UIObserverListener {

    void doChange();
}
