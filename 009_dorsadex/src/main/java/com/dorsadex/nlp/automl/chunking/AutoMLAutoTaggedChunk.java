/*
 * Marks a chunk as auto-tagged; it adds no state and takes every field from the base chunk
 * constructor.
 */
package com.dorsadex.nlp.automl.chunking;

import com.dorsadex.document.AutoMLDocument;

public class AutoMLAutoTaggedChunk extends AutoMLChunk implements AutoTaggedChunk {
	
    public AutoMLAutoTaggedChunk(AutoMLDocument document, AutoTaggedChunk.Descriptor descriptor) {
        super(document, descriptor);
    }
}
