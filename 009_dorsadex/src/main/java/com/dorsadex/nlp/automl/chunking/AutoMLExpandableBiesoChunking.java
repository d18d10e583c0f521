/*
 * Configures BIESO chunking for general Chunk elements. It gives the base class the outcome label
 * suffix, a descriptor for each recovered chunk and the constructor, found by reflection, that
 * builds the chunk. The chunk class given to the constructor decides which descriptor subtype is
 * produced and which constructor is looked up.
 */
package com.dorsadex.nlp.automl.chunking;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.result.AutoMLGoldChunk;
import com.dorsadex.document.result.AutoMLModelResultChunk;
import com.dorsadex.document.result.GoldChunk;
import com.dorsadex.document.result.ModelResultChunk;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.reflect.Constructor;

public class AutoMLExpandableBiesoChunking<S extends Element, C extends Chunk>
        extends BaseAutoMLExpandableBiesoChunking<S, C> {

    public AutoMLExpandableBiesoChunking(Class<? extends S> subChunkClass, Class<? extends C> chunkClass) {
        this.subChunkClass = subChunkClass;
        this.chunkClass = chunkClass;
    }

    @Override
    protected String getOutcomeSuffix(C chunk) {
        // A chunk with no type adds no suffix; otherwise the type is joined after an empty first
        // part, so a type of PER gives "-PER".
        if (chunk.getChunkType() == null) {
            return "";
        }
        return String.join("-", "", chunk.getChunkType());
    }

    @Override
    protected Chunk.Descriptor createChunkDescriptor(int begin, int end, ChunkOutcome outcome, S element) {
        Chunk.Descriptor descriptor = Chunk.descriptor();

        // The descriptor subtype has to match the chunk class, because getChunkClassConstructor
        // looks up a constructor that takes the descriptor's runtime class.
        if (chunkClass.equals(AutoMLModelResultChunk.class)) {
            descriptor = ModelResultChunk.descriptor();
        }

        if (chunkClass.equals(AutoMLGoldChunk.class)) {
            descriptor = GoldChunk.descriptor();
        }

        return descriptor.setBegin(begin)
                .setEnd(end)
                .setChunkType(outcome.label);
    }

    @Override
    protected Constructor getChunkClassConstructor(Element.ElementDescriptor descriptor) {
        try {
            return chunkClass.getConstructor(AutoMLDocument.class, descriptor.getClass());
        } catch (NoSuchMethodException e) {
            throw new SdkException(e);
        }
    }
}
