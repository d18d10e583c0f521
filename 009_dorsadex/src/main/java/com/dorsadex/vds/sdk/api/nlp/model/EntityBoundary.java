/*
 * Element with only the inherited span. Its Descriptor adds no fields, so a mention is described
 * by setBegin and setEnd alone.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * The span of a named entity mention, without its type.
 */
public interface EntityBoundary extends Element {

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<EntityBoundary, Descriptor> {

        protected Descriptor() {
        }
    }
}
