/*
 * Generic over the document type, so an annotator can require a narrower type such as IeDocument.
 */
package com.dorsadex.vds.sdk.api.nlp.annotator;

import com.dorsadex.vds.sdk.api.nlp.model.Document;

/**
 * Adds elements to a document.
 */
public interface Annotator<D extends Document> {

    void process(D document);
}
