/*
 * Declares a gold image element that carries one bounding box. Its descriptor has a setter that
 * returns the descriptor itself, so the calls can be chained before the descriptor is handed to a
 * constructor.
 */
package com.dorsadex.document.result;

import com.dorsadex.vds.nlp.component.BoundingBox;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

public interface GoldImage extends Element {
    BoundingBox getBoundingBox();
    void setBoundingBox(BoundingBox boundingBox);

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<GoldImage, Descriptor> {

        private BoundingBox boundingBox;

        public BoundingBox getBoundingBox() {
            return boundingBox;
        }

        public Descriptor setBoundingBox(BoundingBox boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }
    }
}
