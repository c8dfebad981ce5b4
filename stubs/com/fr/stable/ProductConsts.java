/* Stand-in for the designer's product constants: a plain title for its dialogs. */
package com.fr.stable;

/**
 * Product constants.
 */
public class ProductConsts {

    /** The title of the designer's message dialogs. */
    public static final String PRODUCT_NAME = "Designer";

    private ProductConsts() {
    }
}
