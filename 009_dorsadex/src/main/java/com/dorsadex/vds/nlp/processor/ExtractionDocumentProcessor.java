package com.dorsadex.vds.nlp.processor;

/**
 * A document processor of an extraction pipeline; its lifecycle methods run through the lifecycle
 * executor.
 */
public interface ExtractionDocumentProcessor {
}
