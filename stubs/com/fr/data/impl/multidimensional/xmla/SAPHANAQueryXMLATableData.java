/* Stand-in for the server's XMLA data set of the third server kind the pane knows. */
package com.fr.data.impl.multidimensional.xmla;

/**
 * An XMLA data set for a connection whose database name is the third XMLADefPane.XMLAType.
 */
public class SAPHANAQueryXMLATableData extends XMLATableData {
}
