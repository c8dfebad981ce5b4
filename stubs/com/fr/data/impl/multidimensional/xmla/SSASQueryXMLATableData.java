/* Stand-in for the server's XMLA data set of the first server kind the pane knows. */
package com.fr.data.impl.multidimensional.xmla;

/**
 * An XMLA data set for a connection whose database name is the first XMLADefPane.XMLAType.
 */
public class SSASQueryXMLATableData extends XMLATableData {
}
