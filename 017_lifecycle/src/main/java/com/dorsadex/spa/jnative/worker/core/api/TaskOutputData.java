/*
 * Accumulates rows through chained addRow calls.
 */
package com.dorsadex.spa.jnative.worker.core.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A task's output rows, in the order added.
 */
public class TaskOutputData {

    private final List<TaskOutputRow> rows = new ArrayList<>();

    public TaskOutputData addRow(TaskOutputRow row) {
        rows.add(row);
        return this;
    }

    public List<TaskOutputRow> getRows() {
        // The live list, so changes made through it change this output.
        return rows;
    }
}
