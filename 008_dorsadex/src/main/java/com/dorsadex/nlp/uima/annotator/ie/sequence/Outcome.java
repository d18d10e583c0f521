/*
 * Immutable pair of an outcome name and its score, produced for each sequence element by a
 * sequence processor and read when chunks are scored.
 */
package com.dorsadex.nlp.uima.annotator.ie.sequence;

/**
 * The outcome chosen for one element of a sequence, with the classifier's score for it.
 */
public class Outcome {

    private final String name;
    private final double score;

    public Outcome(String name, double score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }
}
