/*
 * Extends the base chunk with a fold name for model output chunks. The fold name is read from a
 * ModelResultChunk descriptor next to the chunk fields that the superclass reads.
 */
package com.dorsadex.document.result;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.nlp.automl.chunking.AutoMLChunk;

public class AutoMLModelResultChunk extends AutoMLChunk implements ModelResultChunk {

    private String foldName;

    public AutoMLModelResultChunk(AutoMLDocument document, ModelResultChunk.Descriptor descriptor) {
        super(document, descriptor);
        this.foldName = descriptor.getFoldName();
    }

    @Override
    public String getFoldName() {
        return foldName;
    }

    @Override
    public void setFoldName(String foldName) {
        this.foldName = foldName;
    }

    /**
     * Writes the protected dataValue field inherited from AutoMLChunk directly, which has the same
     * effect as setDataValue but returns nothing.
     */
    @Override
    public void setValue(String dataValue) {
        this.dataValue = dataValue;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("foldName", foldName)
                .add("super", super.toString())
                .toString();
    }
}
