/*
 * A mutable request body whose setters each return this, so a request can be built in one chained
 * expression. Fields that are never set stay null.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.automation.model;

import java.util.Map;

/**
 * Body of the automation application's extract call.
 */
public class ExtractRequest {

    private String modelId;
    private String modelVersion;
    private String experimentGroup;
    private String experimentId;
    /**
     * setParameters stores the caller's map as given, so later changes to that map show up in the
     * request.
     */
    private Map<String, Object> parameters;
    private String document;

    public String getModelId() {
        return modelId;
    }

    /**
     * Each setter overwrites its field, so calling one twice keeps the last value, and the order
     * of calls in a chain does not matter.
     */
    public ExtractRequest setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public ExtractRequest setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
        return this;
    }

    public String getExperimentGroup() {
        return experimentGroup;
    }

    public ExtractRequest setExperimentGroup(String experimentGroup) {
        this.experimentGroup = experimentGroup;
        return this;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public ExtractRequest setExperimentId(String experimentId) {
        this.experimentId = experimentId;
        return this;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public ExtractRequest setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
        return this;
    }

    public String getDocument() {
        return document;
    }

    public ExtractRequest setDocument(String document) {
        this.document = document;
        return this;
    }
}
