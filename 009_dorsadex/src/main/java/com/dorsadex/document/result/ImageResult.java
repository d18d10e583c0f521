/*
 * Declares the image result element: an image string and a collection of bounding boxes, both
 * readable and replaceable. Its descriptor gathers the two values, and AutoMLImageResult copies
 * them when it is constructed.
 */
package com.dorsadex.document.result;

import com.dorsadex.vds.nlp.component.BoundingBox;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;

public interface ImageResult extends Element {
    Collection<BoundingBox> getBoundingBoxes();
    String getImage();

    void setBoundingBoxes(Collection<BoundingBox> boundingBoxes);
    void setImage(String image);

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<ImageResult, Descriptor> {

        private Collection<BoundingBox> boundingBoxes;
        private String image;

        public Collection<BoundingBox> getBoundingBoxes() {
            return boundingBoxes;
        }

        public String getImage() {
            return image;
        }

        /**
         * Keeps the caller's collection reference rather than a copy, so the element built from
         * this descriptor ends up holding that same collection.
         */
        public Descriptor setBoundingBoxes(Collection<BoundingBox> boundingBoxes) {
            this.boundingBoxes = boundingBoxes;
            return this;
        }

        public Descriptor setImage(String image) {
            this.image = image;
            return this;
        }
    }
}
