/*
 * Builds a chunk element of the given document from a gold chunk descriptor, with all construction
 * left to AutoMLChunk; only the value can be changed afterwards.
 */
package com.dorsadex.document.result;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.nlp.automl.chunking.AutoMLChunk;

public class AutoMLGoldChunk extends AutoMLChunk implements GoldChunk {

    public AutoMLGoldChunk(AutoMLDocument document, GoldChunk.Descriptor descriptor) {
        super(document, descriptor);
    }

    @Override
    public void setValue(String dataValue) {
        // Writes the dataValue field inherited from AutoMLChunk directly, with no check, so a null
        // argument is stored as given.
        this.dataValue = dataValue;
    }

    @Override
    public String toString() {
        // Puts the parent's own string under "super", so the inherited state is nested inside this
        // output.
        return MoreObjects.toStringHelper(this)
                .add("super", super.toString())
                .toString();
    }
}
