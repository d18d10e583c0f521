/*
 * Declares a named entity element that exposes its type. descriptor() returns a fluent Descriptor
 * whose setters return the same instance, so type and score can be set in one chained call.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A named entity mention with its type and score.
 */
public interface NamedEntity extends Element {

    String getType();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<NamedEntity, Descriptor> {
        private String type;
        /**
         * Defaults to 0.0 until setScore is called.
         */
        private double score;

        protected Descriptor() {
        }

        public String getType() {
            return type;
        }

        public Descriptor setType(String type) {
            this.type = type;
            return this;
        }

        public double getScore() {
            return score;
        }

        public Descriptor setScore(double score) {
            this.score = score;
            return this;
        }
    }
}
