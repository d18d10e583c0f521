/*
 * The score is held as a Double but exposed as Number, so callers take doubleValue(); a null score
 * is returned as null.
 */
package com.dorsadex.vds.sdk.api.ml;

/**
 * One class of a prediction: the class index as text and its score.
 */
public class PredictionResult {

    private final String label;

    private final Double score;

    public PredictionResult(String label, Double score) {
        this.label = label;
        this.score = score;
    }

    public String getLabel() {
        return label;
    }

    public Number getScore() {
        return score;
    }
}
