/*
 * Declares a chunk that carries a fold name, with both the value and the fold name settable. Its
 * descriptor extends Chunk.Descriptor with a chainable fold name setter, and
 * AutoMLModelResultChunk reads that value.
 */
package com.dorsadex.document.result;

import com.dorsadex.nlp.automl.chunking.Chunk;

public interface ModelResultChunk extends Chunk {

    String getFoldName();
    void setValue(String value);
    void setFoldName(String foldName);

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends Chunk.Descriptor {
        private String foldName;

        public String getFoldName() {
            return foldName;
        }

        public Descriptor setFoldName(String foldName) {
            this.foldName = foldName;
            return this;
        }
    }
}
