/*
 * Holds a model's results for one record as given, without copying; their order is whatever the
 * passed collection keeps.
 */
package com.dorsadex.vds.sdk.api.ml;

import java.util.Collection;

/**
 * The scored classes a model gives for one record.
 */
public class Prediction {

    private final Collection<PredictionResult> results;

    public Prediction(Collection<PredictionResult> results) {
        this.results = results;
    }

    public Collection<PredictionResult> getResults() {
        return results;
    }
}
