/*
 * Line element whose Descriptor adds a line index to the span. The index defaults to 0 and is
 * stored without any range check.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

/**
 * A line of the text.
 */
public interface Line extends Element {

    int getLineIndex();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Line, Descriptor> {
        private int lineIndex;

        protected Descriptor() {
        }

        public int getLineIndex() {
            return lineIndex;
        }

        public Descriptor setLineIndex(int lineIndex) {
            this.lineIndex = lineIndex;
            return this;
        }
    }
}
