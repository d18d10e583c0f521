/*
 * Element for a table cell, created from a Descriptor that adds a row index and a column index to
 * the inherited span. The setters return the Descriptor, so a cell can be described in one chain,
 * such as descriptor().setBegin(0).setEnd(4).setRowIndex(1).setColumnIndex(2).
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A table cell at a row and column index.
 */
public interface Cell extends Element {

    int getRowIndex();

    int getColumnIndex();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Cell, Descriptor> {
        /**
         * Both indexes default to 0 when not set, and no range check is made.
         */
        private int rowIndex;
        private int columnIndex;

        protected Descriptor() {
        }

        public int getRowIndex() {
            return rowIndex;
        }

        public Descriptor setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
            return this;
        }

        public int getColumnIndex() {
            return columnIndex;
        }

        public Descriptor setColumnIndex(int columnIndex) {
            this.columnIndex = columnIndex;
            return this;
        }
    }
}
