/* Stand-in for the designer's formula calculator: the panes only hand it to the data sets. */
package com.fr.script;

/**
 * The context in which a data set works out its parameters; it carries nothing here.
 */
public class Calculator {

    private Calculator() {
    }

    public static Calculator createCalculator() {
        return new Calculator();
    }
}
