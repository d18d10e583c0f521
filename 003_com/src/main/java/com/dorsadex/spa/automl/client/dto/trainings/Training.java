/*
 * Status snapshot of one training, filled by Gson from the reply to GET /trainings/{modelId};
 * fields the reply leaves out stay null, and there are no setters.
 */
package com.dorsadex.spa.automl.client.dto.trainings;

import java.util.Map;

/**
 * A model's training as the service reports it.
 */
public class Training {

    private String id;
    private String artifactId;
    private String trainingStatus;
    private Map<String, Object> parameters;

    public String getId() {
        return id;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getTrainingStatus() {
        return trainingStatus;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
