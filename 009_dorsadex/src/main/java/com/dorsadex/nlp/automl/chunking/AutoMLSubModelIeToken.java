/*
 * Holds a sub-model prediction for one token, made up of an outcome string, a model code and a
 * score, copied from a descriptor and read-only afterwards. AutoMLExpandableBiesoSubModelChunking
 * reads the model code and score from such tokens when it builds result descriptors.
 */
package com.dorsadex.nlp.automl.chunking;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;

public class AutoMLSubModelIeToken extends AutoMLElement implements SubModelIeToken {

    private String outcome;
    private String modelCode;
    private double score;

    public AutoMLSubModelIeToken(AutoMLDocument document, Descriptor descriptor) {
        super(document, descriptor);
        this.outcome = descriptor.getOutcome();
        this.score = descriptor.getScore();
        this.modelCode = descriptor.getModelCode();
    }

    @Override
    public String getModelCode() {
        return modelCode;
    }

    @Override
    public String getOutcome() {
        return outcome;
    }

    @Override
    public double getScore() {
        return score;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("outcome", outcome)
                .add("modelCode", modelCode)
                .add("score", score)
                .toString();
    }
}
