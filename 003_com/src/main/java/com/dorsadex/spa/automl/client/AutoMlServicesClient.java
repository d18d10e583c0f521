/*
 * Contract for three AutoML operations: running a model on a document, starting a training, and
 * polling a training's status. Each call takes the business process instance uuid and a
 * correlation id alongside its own arguments. Each returns the parsed body wrapped together with
 * the call's metadata.
 */
package com.dorsadex.spa.automl.client;

import com.dorsadex.spa.automl.client.dto.AutoMlResponse;
import com.dorsadex.spa.automl.client.dto.models.ExecuteRequest;
import com.dorsadex.spa.automl.client.dto.models.ExecuteResponse;
import com.dorsadex.spa.automl.client.dto.trainings.StartTrainingRequest;
import com.dorsadex.spa.automl.client.dto.trainings.StartTrainingResponse;
import com.dorsadex.spa.automl.client.dto.trainings.Training;

import java.util.UUID;

/**
 * Client of the AutoML services. Every call names the business process instance it runs for and
 * a correlation id; an error status of the service is thrown as
 * {@link com.dorsadex.spa.automl.client.exception.AutoMlServicesException}.
 */
public interface AutoMlServicesClient {

    AutoMlResponse<ExecuteResponse> modelExecute(String bpInstanceUuid, UUID correlationId, String modelId,
            ExecuteRequest request);

    AutoMlResponse<StartTrainingResponse> trainStart(String bpInstanceUuid, UUID correlationId,
            StartTrainingRequest request);

    /**
     * Polled by model id; the returned Training carries the current trainingStatus.
     */
    AutoMlResponse<Training> trainStatus(String bpInstanceUuid, UUID correlationId, String modelId);
}
