/*
 * Mutable export options for a run's results: the column-name case, which columns to export, and
 * whether the original data is included. The two options are strings kept exactly as set.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * How a run's results are exported.
 */
public class SnapshotParamsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String columnNameCase;
    private String exportColumns;
    /**
     * A primitive boolean, so leaving it unset means original data is not included.
     */
    private boolean includeOriginalData;

    public String getColumnNameCase() {
        return columnNameCase;
    }

    public void setColumnNameCase(String columnNameCase) {
        this.columnNameCase = columnNameCase;
    }

    public String getExportColumns() {
        return exportColumns;
    }

    public void setExportColumns(String exportColumns) {
        this.exportColumns = exportColumns;
    }

    public boolean isIncludeOriginalData() {
        return includeOriginalData;
    }

    public void setIncludeOriginalData(boolean includeOriginalData) {
        this.includeOriginalData = includeOriginalData;
    }
}
