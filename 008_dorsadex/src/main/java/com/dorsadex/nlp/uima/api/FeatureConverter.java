/*
 * A single no-argument process call does the whole conversion, so each converter is given its
 * paths when it is built.
 */
package com.dorsadex.nlp.uima.api;

/**
 * Converts extracted features into a learner's training file.
 */
public interface FeatureConverter {

    void process();
}
