/*
 * Declares a table element; descriptor() returns a new Descriptor that adds no fields of its own.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A table of the document.
 */
public interface Table extends Element {

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Table, Descriptor> {

        protected Descriptor() {
        }
    }
}
