package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A token of the text.
 */
public interface Token extends Element {

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Token, Descriptor> {

        protected Descriptor() {
        }
    }
}
