package com.dorsadex.vds.sdk.api.nlp.processing;

/**
 * A component that processes documents and has lifecycle methods.
 */
public interface Processor {
}
