/*
 * Holds one clustering outcome, a cluster label and a probability, as a document element; both
 * values are copied out of a ClusteringResult descriptor when constructed and can be replaced
 * later through the setters.
 */
package com.dorsadex.document.result;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.elements.AutoMLElement;

public class AutoMLClusteringResult extends AutoMLElement implements ClusteringResult {

    private String cluster;
    private double probability;

    /**
     * The fields are read once here, so changing the descriptor afterwards does not update this
     * element.
     */
    public AutoMLClusteringResult(AutoMLDocument document, Descriptor descriptor) {
        super(document, descriptor);
        this.cluster = descriptor.getCluster();
        this.probability = descriptor.getProbability();
    }

    @Override
    public String getCluster() {
        return cluster;
    }

    @Override
    public double getProbability() {
        return probability;
    }

    @Override
    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    @Override
    public void setProbability(double probability) {
        this.probability = probability;
    }
}
