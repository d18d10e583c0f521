package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * The whole text of a document.
 */
public interface Content extends Element {

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Content, Descriptor> {

        protected Descriptor() {
        }
    }
}
