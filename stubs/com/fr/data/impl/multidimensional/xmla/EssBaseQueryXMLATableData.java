/* Stand-in for the server's XMLA data set of the second server kind the pane knows. */
package com.fr.data.impl.multidimensional.xmla;

/**
 * An XMLA data set for a connection whose database name is the second XMLADefPane.XMLAType.
 */
public class EssBaseQueryXMLATableData extends XMLATableData {
}
