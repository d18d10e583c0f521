/*
 * Adds nothing to BaseClassifyProcessor and passes the model folder and the score-normalizing flag
 * straight to its constructor.
 */
package com.dorsadex.nlp.uima.liblinear;

import com.dorsadex.nlp.uima.api.wrapper.BaseClassifyProcessor;

/**
 * Classifies documents with the LibLinear model of a model folder; the model jar names the
 * classifier builder that reads it.
 */
public class LibLinerClassifyProcessor extends BaseClassifyProcessor {

    public LibLinerClassifyProcessor(String modelFolder, boolean normalizeScore) {
        super(modelFolder, normalizeScore);
    }
}
