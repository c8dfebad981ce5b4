/* Stand-in for the designer's parameter: a name and its value. */
package com.fr.base;

import com.fr.stable.ParameterProvider;

/**
 * A named parameter of a data set, such as the {@code name} of {@code ${name}} in a query.
 */
public class Parameter implements ParameterProvider {

    private String name;
    private Object value;

    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String toString() {
        return name + "=" + value;
    }
}
