package com.dorsadex.nlp.automl.chunking;

import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;

/**
 * Maps chunks to per-element outcomes and back. O is the outcome type, S the element type and C
 * the chunk type.
 */
public interface AutoMLChunking<O, S extends Element, C extends Element> {

    /**
     * Generates per element outcomes for specific chunking mode.
     * @param doc - related document
     * @param elements - per token elements to encode with target label
     * @param chunks - chunk elements to encode with target label
     * @return per element outcome
     */
    List<O> createOutcomes(Document doc, List<S> elements, List<C> chunks);

    /**
     * Returns chunk elements from specific chunking mode.
     * @param doc related document
     * @param elements - per token elements to extract chunk
     * @param outcomes - per element outcome
     * @return chunk elements
     */
    List<C> createChunks(Document doc, List<S> elements, List<O> outcomes);
}
