/*
 * Configures BIESO chunking for sub-model tokens and results. The result's field plays the part of
 * the chunk type, and each recovered result takes its model code and score from a token.
 */
package com.dorsadex.nlp.automl.chunking;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.reflect.Constructor;

public class AutoMLExpandableBiesoSubModelChunking<S extends SubModelIeToken, C extends SubModelIeResult>
        extends BaseAutoMLExpandableBiesoChunking<S, C> {

    public AutoMLExpandableBiesoSubModelChunking(Class<? extends S> subChunkClass, Class<? extends C> chunkClass) {
        this.subChunkClass = subChunkClass;
        this.chunkClass = chunkClass;
    }

    @Override
    protected String getOutcomeSuffix(C result) {
        // Follows the same suffix rule as the plain chunking: no field gives "", and a field of
        // DATE gives "-DATE".
        if (result.getField() == null) {
            return "";
        }
        return String.join("-", "", result.getField());
    }

    @Override
    protected SubModelIeResult.Descriptor createChunkDescriptor(int begin, int end, ChunkOutcome outcome, S token) {
        // The model code and score come only from the single token passed in.
        String modelCode = token.getModelCode();
        double score = token.getScore();

        return SubModelIeResult.descriptor()
                .setBegin(begin)
                .setEnd(end)
                .setModelCode(modelCode)
                .setScore(score)
                .setField(outcome.label);
    }

    @Override
    protected Constructor getChunkClassConstructor(Element.ElementDescriptor descriptor) {
        try {
            // Always looks up the SubModelIeResult.Descriptor signature, so the chunk class needs
            // a public constructor that takes exactly this pair of types; if there is none, the
            // failure is wrapped in SdkException.
            return chunkClass.getConstructor(AutoMLDocument.class, SubModelIeResult.Descriptor.class);
        } catch (NoSuchMethodException e) {
            throw new SdkException(e);
        }

    }
}
