/*
 * Base of every model type: a span with an id, text and owning document, plus the generic
 * ElementDescriptor that each element type extends with its own fields.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A span [begin, end) of a document's text. Elements are created by the document from a
 * descriptor nested in the element type.
 */
public interface Element {

    int getBegin();

    int getEnd();

    String getId();

    String getText();

    Document getDocument();

    /**
     * Holds the values a new element is built from. Each element type nests its own subclass, which
     * the document uses to find the element type.
     */
    abstract class ElementDescriptor<E extends Element, D extends ElementDescriptor<E, D>> {
        /**
         * Both offsets start at 0, so a descriptor whose span is never set describes the empty
         * span [0, 0).
         */
        private int begin;
        private int end;

        protected ElementDescriptor() {
        }

        public int getBegin() {
            return begin;
        }

        public int getEnd() {
            return end;
        }

        @SuppressWarnings("unchecked")
        public D setBegin(int begin) {
            this.begin = begin;
            // The unchecked cast holds only when D is the subclass itself, as in Cell.Descriptor
            // extends ElementDescriptor<Cell, Descriptor>. It lets chained setters keep the
            // subclass type.
            return (D) this;
        }

        @SuppressWarnings("unchecked")
        public D setEnd(int end) {
            this.end = end;
            return (D) this;
        }
    }
}
