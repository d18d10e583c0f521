/*
 * Each implementation works on the given document in place, since process returns nothing.
 */
package com.dorsadex.vds.nlp.processor;

import com.dorsadex.vds.sdk.api.nlp.model.Document;

/**
 * A step that works on a whole document: parser post-processing, feature extraction, classifying.
 */
public interface AutoMLProcessor {

    void process(Document document);
}
