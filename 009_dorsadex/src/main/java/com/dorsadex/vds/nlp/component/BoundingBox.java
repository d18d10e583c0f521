/*
 * Data class for one labelled box with position and size held as doubles. It exposes only the
 * label and a string form.
 */
package com.dorsadex.vds.nlp.component;

/**
 * A labelled rectangle on an image, as read from the image document JSON.
 */
public class BoundingBox {

    private String label;

    /**
     * x, y, width and height have no setter or constructor here and are read only by toString.
     */
    private double x;

    private double y;

    private double width;

    private double height;

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "BoundingBox [label=" + label + ", x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "]";
    }
}
