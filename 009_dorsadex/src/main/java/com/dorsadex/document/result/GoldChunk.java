/*
 * Declares a gold chunk, a Chunk whose value can be set, whose descriptor adds nothing to
 * Chunk.Descriptor.
 */
package com.dorsadex.document.result;

import com.dorsadex.nlp.automl.chunking.Chunk;

public interface GoldChunk extends Chunk {

   void setValue(String value);

   static Descriptor descriptor() {
       return new Descriptor();
   }

   class Descriptor extends Chunk.Descriptor {}
}
