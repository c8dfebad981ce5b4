/* Stand-in for the server's multidimensional data set: it holds what the pane sets; it runs no query. */
package com.fr.data.impl.multidimensional;

import com.fr.base.Parameter;
import com.fr.data.AbstractTableData;
import com.fr.data.condition.XMLATreeNodeField;
import com.fr.script.Calculator;

/**
 * A query of one cube: the measures and dimensions chosen (comma separated), the filter, the
 * query mode and the parameters.
 */
public abstract class MultiDimensionTableData extends AbstractTableData {

    private String connectionName;
    private String cube;
    private String selectMeasure;
    private String selectDimension;
    private XMLATreeNodeField filterStatement;
    private String queryMode;
    private Parameter[] parameters = new Parameter[0];

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getCube() {
        return cube;
    }

    public void setCube(String cube) {
        this.cube = cube;
    }

    public String getSelectMeasure() {
        return selectMeasure;
    }

    public void setSelectMeasure(String selectMeasure) {
        this.selectMeasure = selectMeasure;
    }

    public String getSelectDimension() {
        return selectDimension;
    }

    public void setSelectDimension(String selectDimension) {
        this.selectDimension = selectDimension;
    }

    public XMLATreeNodeField getFilterStatement() {
        return filterStatement;
    }

    public void setFilterStatement(XMLATreeNodeField filterStatement) {
        this.filterStatement = filterStatement;
    }

    public String getQueryMode() {
        return queryMode;
    }

    public void setQueryMode(String queryMode) {
        this.queryMode = queryMode;
    }

    public void setParams(Parameter[] parameters) {
        this.parameters = parameters;
    }

    /**
     * The parameters as they were set.
     */
    public Parameter[] getParameters(Calculator calculator) {
        return parameters;
    }

    public boolean isXMLAData() {
        return false;
    }

    public boolean isFineBIData() {
        return false;
    }
}
