/*
 * Gold image element whose bounding box is taken from the descriptor in the constructor and can be
 * replaced later through the setter, which does not touch the descriptor.
 */
package com.dorsadex.document.result;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;
import com.dorsadex.vds.nlp.component.BoundingBox;

public class AutoMLGoldImage extends AutoMLElement implements GoldImage {

    /**
     * Set from descriptor.getBoundingBox() at construction and changed afterwards only by
     * setBoundingBox.
     */
    private BoundingBox boundingBox;

    public AutoMLGoldImage(AutoMLDocument document, Descriptor descriptor) {
        super(document, descriptor);
        this.boundingBox = descriptor.getBoundingBox();
    }

    @Override
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    @Override
    public void setBoundingBox(BoundingBox boundingBox) {
        // Accepts null; toString then prints boundingBox=null, because the helper does not omit
        // null values.
        this.boundingBox = boundingBox;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("boundingBox", boundingBox)
                .add("super", super.toString())
                .toString();
    }
}
