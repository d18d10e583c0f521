/*
 * Only forwards the model folder and the normalizeScore flag to BaseClassifyProcessor, which
 * handles all the loading and classifying.
 */
package com.dorsadex.nlp.uima.python.generic;

import com.dorsadex.nlp.uima.api.wrapper.BaseClassifyProcessor;

/**
 * Classifies documents with the generic Python model of a model folder; the model jar names the
 * classifier builder that reads it.
 */
public class GenericPythonClassifyProcessor extends BaseClassifyProcessor {

    public GenericPythonClassifyProcessor(String modelFolder, boolean normalizeScore) {
        super(modelFolder, normalizeScore);
    }
}
