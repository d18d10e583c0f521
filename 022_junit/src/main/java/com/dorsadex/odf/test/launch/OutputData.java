/*
 * Result holder that buildAndRun returns; its file path can feed InputData.fromResource for a
 * following task.
 */
package com.dorsadex.odf.test.launch;

import java.util.List;
import java.util.Map;

/**
 * A finished task's output rows and the JSON file they were written to.
 */
public class OutputData {

    private final String file;
    private final List<Map<String, String>> rows;

    public OutputData(String file, List<Map<String, String>> rows) {
        this.file = file;
        this.rows = rows;
    }

    public String getFile() {
        return file;
    }

    /**
     * Rows as given, each mapping field name to text value.
     */
    public List<Map<String, String>> getRows() {
        return rows;
    }
}
