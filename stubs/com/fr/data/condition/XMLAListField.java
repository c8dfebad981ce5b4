/* Stand-in for the server's list of filter conditions joined by AND / OR. */
package com.fr.data.condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined in order, each by its join field's AND or OR; lists nest.
 */
public class XMLAListField extends XMLATreeNodeField {

    private final List<XMLAJoinField> joinFields = new ArrayList<XMLAJoinField>();

    public void clearJoinFields() {
        joinFields.clear();
    }

    public void addJoinField(XMLAJoinField joinField) {
        joinFields.add(joinField);
    }

    public int getJoinFieldCount() {
        return joinFields.size();
    }

    public XMLAJoinField getJoinField(int i) {
        return joinFields.get(i);
    }

    public boolean isNode() {
        return false;
    }

    public boolean equals(Object o) {
        return super.equals(o) && joinFields.equals(((XMLAListField) o).joinFields);
    }

    public int hashCode() {
        return joinFields.hashCode();
    }

    /**
     * E.g. "(a AND b OR (c AND d))": the first condition's join is not shown.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < joinFields.size(); i++) {
            XMLAJoinField joinField = joinFields.get(i);
            if (i > 0) {
                sb.append(joinField.getJoin() == 0 ? " AND " : " OR ");
            }
            sb.append(joinField.getField());
        }
        return sb.append(')').toString();
    }
}
