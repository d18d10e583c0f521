/*
 * Declares a sentence element with a Descriptor that adds no fields of its own.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A sentence of the text.
 */
public interface Sentence extends Element {

    class Descriptor extends ElementDescriptor<Sentence, Descriptor> {

        protected Descriptor() {
        }
    }
}
