/*
 * Result of a dataset task that carries just an observation id, created only through
 * datasetProcessingResult since the constructor is private.
 */
package com.dorsadex.spa.bot.bep.output;

public class DatasetTaskResultData extends AbstractBotTaskResultData {
    private String observationId;

    private DatasetTaskResultData() {
    }

    public static DatasetTaskResultData datasetProcessingResult(String observationId) {
        DatasetTaskResultData result = new DatasetTaskResultData();
        result.observationId = observationId;

        return result;
    }

    public String getObservationId() {
        return observationId;
    }
}
