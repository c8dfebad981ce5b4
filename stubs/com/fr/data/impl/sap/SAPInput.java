/* Stand-in for the server's description of one input of a remote function. */
package com.fr.data.impl.sap;

/**
 * One input of a remote function: its number, name, remote type, return name, data type and the
 * designer parameter that supplies it.
 */
public class SAPInput {

    private String no;
    private String paraName;
    private String type;
    private String returnName;
    private String dataType;
    private String corresPara;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getParaName() {
        return paraName;
    }

    public void setParaName(String paraName) {
        this.paraName = paraName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReturnName() {
        return returnName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getCorresPara() {
        return corresPara;
    }

    public void setCorresPara(String corresPara) {
        this.corresPara = corresPara;
    }

    /**
     * The input's name, as the data set's text shows it.
     */
    public String toString() {
        return paraName;
    }
}
