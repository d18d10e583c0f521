/*
 * Plain holder of a task's input, set once in the constructor and read through getters.
 */
package com.dorsadex.spa.jnative.worker.core.api;

import java.util.Map;

/**
 * What a task gets to work on: its data fields and its configuration JSON.
 */
public class TaskInputData {

    private final Map<String, ?> data;
    private final String configuration;

    public TaskInputData(Map<String, ?> data, String configuration) {
        // Kept as passed, not copied, so caller changes to the map show through getData.
        this.data = data;
        this.configuration = configuration;
    }

    public Map<String, ?> getData() {
        return data;
    }

    public String getConfiguration() {
        return configuration;
    }
}
