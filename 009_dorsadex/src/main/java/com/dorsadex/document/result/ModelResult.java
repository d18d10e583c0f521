/*
 * Declares a model result element that exposes a list of class labels, a list of scores, a single
 * value, a name and a single score. Only the name and the score can be changed after construction.
 * A descriptor with a private constructor, reached through descriptor(), collects all five values
 * through chained setters.
 */
package com.dorsadex.document.result;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;

public interface ModelResult extends Element {

    List<String> getClasses();

    List<Double> getScores();

    String getValue();

    String getName();

    double getScore();

    void setName(String name);

    void setScore(double score);

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<ModelResult, Descriptor> {

        private List<String> classes;
        private List<Double> scores;
        private String value;
        private String name;
        /**
         * This is a primitive, so it defaults to 0.0 when never set, while the lists, the value
         * and the name default to null.
         */
        private double score;

        private Descriptor() {}

        public List<String> getClasses() {
            return classes;
        }

        public List<Double> getScores() {
            return scores;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public double getScore() {
            return score;
        }

        /**
         * Stores the list reference itself, not a copy.
         */
        public Descriptor setClasses(List<String> classes) {
            this.classes = classes;
            return this;
        }

        public Descriptor setScores(List<Double> scores) {
            this.scores = scores;
            return this;
        }

        public Descriptor setValue(String value) {
            this.value = value;
            return this;
        }

        public Descriptor setName(String name) {
            this.name = name;
            return this;
        }

        public Descriptor setScore(double score) {
            this.score = score;
            return this;
        }
    }
}
