/*
 * Declares a table row element and a fluent Descriptor, from descriptor(), that carries the row
 * index. setRowIndex returns the descriptor itself, and the index defaults to 0.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A table row.
 */
public interface Row extends Element {

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Row, Descriptor> {
        private int rowIndex;

        protected Descriptor() {
        }

        public int getRowIndex() {
            return rowIndex;
        }

        public Descriptor setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
            return this;
        }
    }
}
