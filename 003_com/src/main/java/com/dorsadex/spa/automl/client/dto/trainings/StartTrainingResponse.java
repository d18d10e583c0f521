/*
 * Gson fills this reply to a training start with the training's id and its status, as the service
 * words it.
 */
package com.dorsadex.spa.automl.client.dto.trainings;

/**
 * The training the service started.
 */
public class StartTrainingResponse {

    private String id;
    private String trainingStatus;

    public String getId() {
        return id;
    }

    public String getTrainingStatus() {
        return trainingStatus;
    }
}
