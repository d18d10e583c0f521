/*
 * Holds an image result as a document element: an image string and a collection of bounding boxes.
 * Both are taken from an ImageResult descriptor when constructed and can be replaced through the
 * setters, and toString lists them followed by the superclass description.
 */
package com.dorsadex.document.result;

import com.google.common.base.MoreObjects;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;
import com.dorsadex.vds.nlp.component.BoundingBox;

import java.util.Collection;

public class AutoMLImageResult extends AutoMLElement implements ImageResult {

    private Collection<BoundingBox> boundingBoxes;
    private String image;

    public AutoMLImageResult(AutoMLDocument document, Descriptor descriptor) {
        super(document, descriptor);
        // The collection reference is stored as given, so the descriptor and this element share
        // one collection, and a change made through either is visible in both.
        this.boundingBoxes = descriptor.getBoundingBoxes();
        this.image = descriptor.getImage();
    }

    @Override
    public Collection<BoundingBox> getBoundingBoxes() {
        return boundingBoxes;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public void setBoundingBoxes(Collection<BoundingBox> boundingBoxes) {
        this.boundingBoxes = boundingBoxes;
    }

    @Override
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("boundingBoxes", boundingBoxes)
                .add("image", image)
                .add("super", super.toString())
                .toString();
    }
}
