/*
 * SubModelIeToken is a document element with getters only, carrying an outcome string, a model
 * code and a score. It is built from a Descriptor whose chained setters fill the same values.
 */
package com.dorsadex.nlp.automl.chunking;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

public interface SubModelIeToken extends Element {
    String getOutcome();

    String getModelCode();

    double getScore();

    /**
     * Returns a fresh descriptor with null strings and score 0.0; the private constructor makes
     * this the only way to create one.
     */
    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends Element.ElementDescriptor<SubModelIeToken, Descriptor> {
        private String outcome;
        private String modelCode;
        private double score;

        private Descriptor() {
        }

        public String getOutcome() {
            return this.outcome;
        }

        public Descriptor setOutcome(String outcome) {
            this.outcome = outcome;
            return this;
        }

        public String getModelCode() {
            return this.modelCode;
        }

        public Descriptor setModelCode(String modelCode) {
            this.modelCode = modelCode;
            return this;
        }

        public double getScore() {
            return this.score;
        }

        public Descriptor setScore(double score) {
            this.score = score;
            return this;
        }
    }
}
