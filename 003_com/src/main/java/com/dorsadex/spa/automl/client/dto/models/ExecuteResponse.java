/*
 * Gson fills the private fields from the reply; there are no setters, and keys missing from the
 * reply stay null.
 */
package com.dorsadex.spa.automl.client.dto.models;

import java.util.Map;

/**
 * What a model gave for a document.
 */
public class ExecuteResponse {

    private String modelId;
    private Map<String, Object> output;

    public String getModelId() {
        return modelId;
    }

    public Map<String, Object> getOutput() {
        return output;
    }
}
