/* Stand-in for the designer's parameter interface. */
package com.fr.stable;

/**
 * A named parameter with a value.
 */
public interface ParameterProvider {

    String getName();

    Object getValue();
}
