/*
 * Vowpal Wabbit entry point to the base classify processor; all loading and scoring come from the
 * parent, given the model folder and the score-normalising flag.
 */
package com.dorsadex.nlp.uima.vowpal;

import com.dorsadex.nlp.uima.api.wrapper.BaseClassifyProcessor;

/**
 * Classifies documents with the Vowpal Wabbit model of a model folder; the model jar names the
 * classifier builder that reads it.
 */
public class VowpalWabbitClassifyProcessor extends BaseClassifyProcessor {

    public VowpalWabbitClassifyProcessor(String modelFolder, boolean normalizeScore) {
        super(modelFolder, normalizeScore);
    }
}
