/*
 * Request body for starting a training: the model id, the artifact id and free-form parameters,
 * set through a builder and serialised by Gson from its fields.
 */
package com.dorsadex.spa.automl.client.dto.trainings;

import java.util.Map;

/**
 * Trains model "id" on the data set of artifact "artifactId".
 */
public class StartTrainingRequest {

    private String id;
    private String artifactId;
    private Map<String, Object> parameters;

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public static class Builder {
        /**
         * The builder and every build call share one instance, so a setter called later also
         * changes requests already built. Nothing checks that id or artifactId was set, and unset
         * fields stay null when serialised.
         */
        private final StartTrainingRequest request = new StartTrainingRequest();

        public Builder id(String id) {
            request.id = id;
            return this;
        }

        public Builder artifactId(String artifactId) {
            request.artifactId = artifactId;
            return this;
        }

        public Builder parameters(Map<String, Object> parameters) {
            request.parameters = parameters;
            return this;
        }

        public StartTrainingRequest build() {
            return request;
        }
    }
}
