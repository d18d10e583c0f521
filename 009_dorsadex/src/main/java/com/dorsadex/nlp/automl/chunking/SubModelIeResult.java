/*
 * SubModelIeResult is a document element exposing a model code, field, score and data value
 * through getters only. Its Descriptor gathers those values through chained setters for building
 * the element.
 */
package com.dorsadex.nlp.automl.chunking;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

public interface SubModelIeResult extends Element {
    String getModelCode();

    String getField();

    double getScore();

    String getDataValue();

    /**
     * The only way to obtain a descriptor, since its constructor is private; unset strings stay
     * null and the score stays 0.0.
     */
    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends Element.ElementDescriptor<SubModelIeResult, Descriptor> {
        private String modelCode;
        private String field;
        private double score;
        private String dataValue;

        private Descriptor() {
        }

        public String getModelCode() {
            return this.modelCode;
        }

        /**
         * Each setter returns this, so calls can be chained.
         */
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

        public String getField() {
            return this.field;
        }

        public Descriptor setField(String field) {
            this.field = field;
            return this;
        }

        public String getDataValue() {
            return this.dataValue;
        }

        public Descriptor setDataValue(String dataValue) {
            this.dataValue = dataValue;
            return this;
        }
    }
}
