/*
 * Implements the basic chunk element, holding a chunk type, a score and a data value copied from a
 * Chunk descriptor, and subclasses reach these protected fields directly. The score and data value
 * can be changed afterwards, while the chunk type has no setter and keeps its constructed value.
 */
package com.dorsadex.nlp.automl.chunking;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;

public class AutoMLChunk extends AutoMLElement implements Chunk {

    protected String chunkType;
    protected double score;
    protected String dataValue;

    public AutoMLChunk(AutoMLDocument document, Descriptor descriptor) {
        super(document, descriptor);
        this.chunkType = descriptor.getChunkType();
        this.score = descriptor.getScore();
        this.dataValue = descriptor.getDataValue();
    }

    @Override
    public String getChunkType() {
        return chunkType;
    }

    @Override
    public double getScore() {
        return score;
    }

    @Override
    public void setScore(double score) {
        this.score = score;
    }

    @Override
    public String getDataValue() {
        return dataValue;
    }

    /**
     * Returns this chunk so calls can be chained; unlike the other accessors, it does not override
     * an interface method.
     */
    public AutoMLChunk setDataValue(String dataValue) {
        this.dataValue = dataValue;
        return this;
    }
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("chunkType", this.chunkType)
                .add("score", this.score)
                .add("dataValue", this.dataValue)
                .toString();
    }

}
