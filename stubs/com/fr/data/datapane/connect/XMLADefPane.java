/* Stand-in for the designer's XMLA connection pane: only its list of server kinds is used here. */
package com.fr.data.datapane.connect;

/**
 * The XMLA connection definition; the panes use its kinds of XMLA server.
 */
public class XMLADefPane {

    /**
     * The kinds of XMLA server, each with the name a connection gives as its database.
     */
    public enum XMLAType {
        SSAS("SSAS"), EssBase("EssBase"), SAPHANA("SAPHANA");

        private final String value;

        XMLAType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
