package com.dorsadex.vds.nlp.processor;

/**
 * A document processor of the generation before {@link AutoMLProcessor}; its lifecycle methods run
 * through the lifecycle executor.
 */
public interface AutoMLDocumentProcessor {
}
