/*
 * Chunk is a document element carrying a chunk type, a settable score and a data value, with a
 * fluent Descriptor that holds the same values for building one.
 */
package com.dorsadex.nlp.automl.chunking;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

public interface Chunk extends Element {
    String getChunkType();

    double getScore();

    void setScore(double score);

    String getDataValue();

    /**
     * Each call returns a new descriptor whose score is 0.0 and whose strings are null until set;
     * the protected constructor also lets subclasses create descriptors.
     */
    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends Element.ElementDescriptor<Chunk, Descriptor> {
        private String chunkType;
        private double score;
        private String dataValue;

        protected Descriptor() {
        }

        public String getChunkType() {
            return this.chunkType;
        }

        public Descriptor setChunkType(String chunkType) {
            this.chunkType = chunkType;
            return this;
        }

        public double getScore() {
            return this.score;
        }

        public Descriptor setScore(double score) {
            this.score = score;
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
