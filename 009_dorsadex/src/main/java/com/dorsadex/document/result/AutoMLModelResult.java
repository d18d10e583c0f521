/*
 * Model prediction stored as a document element. The constructor takes classes, scores, value,
 * name and the single score from the descriptor. Name and score can be overwritten afterwards,
 * while classes, scores and value keep what the constructor set. getClasses and getScores return
 * the stored list references rather than new lists.
 */
package com.dorsadex.document.result;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;

import java.util.List;

public class AutoMLModelResult extends AutoMLElement implements ModelResult {

    private List<String> classes;
    private List<Double> scores;
    private String value;
    private String name;
    /**
     * Single score kept apart from the scores list; setScore changes only this value and leaves
     * the list untouched.
     */
    private double score;

    public AutoMLModelResult(AutoMLDocument document, Descriptor descriptor) {
        super(document, descriptor);
        this.classes = descriptor.getClasses();
        this.scores = descriptor.getScores();
        this.value = descriptor.getValue();
        this.name = descriptor.getName();
        this.score = descriptor.getScore();
    }

    @Override
    public List<String> getClasses() {
        return classes;
    }

    @Override
    public List<Double> getScores() {
        return scores;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getScore() {
        return score;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setScore(double score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Prints name, value and score, but leaves out the classes and scores lists.
        return MoreObjects.toStringHelper(this)
                .add("name", name)
                .add("value", value)
                .add("score", score)
                .add("super", super.toString())
                .toString();
    }
}
