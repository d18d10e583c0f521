package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * The whole text of a document.
 */
public interface Content extends Element {
}
