/* Stand-in for the server's XMLA data set: it holds what the pane sets; it runs no query. */
package com.fr.data.impl.multidimensional.xmla;

import com.fr.data.impl.multidimensional.MultiDimensionTableData;

/**
 * A cube query over an XMLA connection, simple or written by hand in MDX.
 */
public abstract class XMLATableData extends MultiDimensionTableData {

    private String userDefinedMdx;

    public String getUserDefinedMdx() {
        return userDefinedMdx;
    }

    public void setUserDefinedMdx(String userDefinedMdx) {
        this.userDefinedMdx = userDefinedMdx;
    }

    public boolean isXMLAData() {
        return true;
    }
}
