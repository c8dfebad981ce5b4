/* Stand-in for the server's remote-function data set: it holds what the pane sets; it runs no query. */
package com.fr.data.impl.sap;

import com.fr.base.Parameter;
import com.fr.data.AbstractTableData;
import com.fr.script.Calculator;

/**
 * Base of the remote-function data sets: the connection and the parameters.
 */
public abstract class SAPTableData extends AbstractTableData {

    private String connectionName;
    private Parameter[] parameters = new Parameter[0];

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public void setParameters(Parameter[] parameters) {
        this.parameters = parameters;
    }

    /**
     * The parameters as they were set.
     */
    public Parameter[] getParameters(Calculator calculator) {
        return parameters;
    }
}
