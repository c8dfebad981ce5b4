/* Stand-in for the server's link of a filter condition to the one before it. */
package com.fr.data.condition;

import java.util.Arrays;

/**
 * A condition with the join to the one before it: 0 AND, anything else OR.
 */
public class XMLAJoinField {

    private int join;
    private XMLATreeNodeField field;

    public XMLAJoinField(int join, XMLATreeNodeField field) {
        this.join = join;
        this.field = field;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public XMLATreeNodeField getField() {
        return field;
    }

    public void setField(XMLATreeNodeField field) {
        this.field = field;
    }

    public boolean equals(Object o) {
        if (!(o instanceof XMLAJoinField)) {
            return false;
        }
        XMLAJoinField f = (XMLAJoinField) o;
        return join == f.join && (field == null ? f.field == null : field.equals(f.field));
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{join, field});
    }
}
