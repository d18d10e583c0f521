/*
 * Declares an auto-tagged chunk type whose descriptor adds nothing to Chunk.Descriptor.
 */
package com.dorsadex.nlp.automl.chunking;

public interface AutoTaggedChunk extends Chunk {

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends Chunk.Descriptor {}
}
