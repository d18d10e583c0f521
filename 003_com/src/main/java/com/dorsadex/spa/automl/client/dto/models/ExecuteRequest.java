/*
 * Request body for running a model, filled through a builder and serialised by Gson from its
 * fields document and parameters.
 */
package com.dorsadex.spa.automl.client.dto.models;

import java.util.Map;

/**
 * Runs a trained model over one document.
 */
public class ExecuteRequest {

    private String document;
    private Map<String, Object> parameters;

    public static Builder builder() {
        return new Builder();
    }

    public String getDocument() {
        return document;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public static class Builder {
        /**
         * The builder changes a single instance, and build returns that same object, so a setter
         * called after build still changes the request already built.
         */
        private final ExecuteRequest request = new ExecuteRequest();

        public Builder document(String document) {
            request.document = document;
            return this;
        }

        public Builder parameters(Map<String, Object> parameters) {
            request.parameters = parameters;
            return this;
        }

        public ExecuteRequest build() {
            return request;
        }
    }
}
