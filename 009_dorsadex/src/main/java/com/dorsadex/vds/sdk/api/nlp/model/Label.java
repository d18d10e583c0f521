/*
 * Label element with a name and a score. Its Descriptor accepts the score as a double but stores
 * it as a BigDecimal.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

import java.math.BigDecimal;

/**
 * A class given to a classification document, with its score.
 */
public interface Label extends Element {

    String getName();

    BigDecimal getScore();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Label, Descriptor> {
        private String name;
        /**
         * Null until setScore is called, and getScore then returns null.
         */
        private BigDecimal score;

        protected Descriptor() {
        }

        public String getName() {
            return name;
        }

        public Descriptor setName(String name) {
            this.name = name;
            return this;
        }

        public BigDecimal getScore() {
            return score;
        }

        public Descriptor setScore(double score) {
            // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 instead
            // of the long binary expansion that new BigDecimal(0.1) would give.
            this.score = BigDecimal.valueOf(score);
            return this;
        }
    }
}
