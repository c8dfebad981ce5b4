/* Stand-in for the server's comparison operators of filter conditions. */
package com.fr.data.core;

/**
 * The operator codes the filter combos hold, their texts, and the sets each kind of field offers.
 */
public class Compare {

    public static final int EQUALS = 0;
    public static final int NOT_EQUAL = 1;
    public static final int GREATER = 2;
    public static final int GREATER_OR_EQUAL = 3;
    public static final int LESS = 4;
    public static final int LESS_OR_EQUAL = 5;
    public static final int STARTS_WITH = 6;
    public static final int ENDS_WITH = 7;
    public static final int CONTAINS = 8;
    public static final int NOT_CONTAINS = 9;
    public static final int IN = 10;
    public static final int NOT_IN = 11;
    public static final int IN_RANGE = 12;
    public static final int NOT_IN_RANGE = 13;
    public static final int IS_NULL = 14;
    public static final int IS_NOT_NULL = 15;

    private static final String[] TEXTS = {"=", "<>", ">", ">=", "<", "<=", "starts with", "ends with",
            "contains", "does not contain", "in", "not in", "in range", "not in range", "is null", "is not null"};

    public static String operator2String(int operator) {
        return TEXTS[operator];
    }

    public static int[] getAllOperators() {
        return new int[]{EQUALS, NOT_EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL, STARTS_WITH, ENDS_WITH,
                CONTAINS, NOT_CONTAINS, IN, NOT_IN, IN_RANGE, NOT_IN_RANGE, IS_NULL, IS_NOT_NULL};
    }

    public static int[] getDimensionOperators() {
        return new int[]{EQUALS, NOT_EQUAL, STARTS_WITH, ENDS_WITH, CONTAINS, NOT_CONTAINS};
    }

    /**
     * The number comparisons.
     */
    public static int[] getMeasureOperators() {
        return new int[]{EQUALS, NOT_EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL};
    }

    public static int[] getFineBIStringOperators() {
        return new int[]{EQUALS, NOT_EQUAL, STARTS_WITH, ENDS_WITH, CONTAINS, NOT_CONTAINS, IS_NULL, IS_NOT_NULL};
    }

    /**
     * For number and date fields: in or out of a range, or (not) null.
     */
    public static int[] getFineBIOtherOperators() {
        return new int[]{IN_RANGE, NOT_IN_RANGE, IS_NULL, IS_NOT_NULL};
    }

    /**
     * The operators of a range's bounds.
     */
    public static int[] getFineBILessOperators() {
        return new int[]{LESS, LESS_OR_EQUAL};
    }
}
