/*
 * Holds the image string, optional gold bounding boxes and string attributes read from a JSON
 * image document. The setters return this so calls can be chained.
 */
package com.dorsadex.automl.image.docparser.json;

import com.dorsadex.vds.nlp.component.BoundingBox;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Json document definition
 */
public class ImageJsonDocument {
    private String image;
    private Collection<BoundingBox> golds;
    /**
     * When the attributes key is missing this defaults to an empty map, but golds stays null.
     * Readers must therefore check golds for null.
     */
    private Map<String, String> attributes = Collections.emptyMap();

    public ImageJsonDocument() {
    }

    /**
     * The parser uses this constructor to wrap raw, non-JSON content as the image.
     */
    public ImageJsonDocument(String image) {
        this.image = image;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getImage() {
        return image;
    }

    public Collection<BoundingBox> getGolds() {
        return golds;
    }

    public ImageJsonDocument setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    public ImageJsonDocument setImage(String image) {
        this.image = image;
        return this;
    }

    public ImageJsonDocument setGolds(Collection<BoundingBox> golds) {
        this.golds = golds;
        return this;
    }
}
