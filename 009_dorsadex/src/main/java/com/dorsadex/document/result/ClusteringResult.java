/*
 * Declares the clustering result element and its descriptor. Callers start from descriptor(),
 * chain setCluster and setProbability, and pass the descriptor to an implementing constructor such
 * as AutoMLClusteringResult, which copies both values.
 */
package com.dorsadex.document.result;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

public interface ClusteringResult extends Element {
    String getCluster();
    double getProbability();

    void setCluster(String cluster);
    void setProbability(double probability);

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<ClusteringResult, Descriptor> {

        private String cluster;
        /**
         * Stays at 0.0 if setProbability is never called, and cluster stays null in the same way.
         */
        private double probability;

        public String getCluster() {
            return cluster;
        }

        public double getProbability() {
            return probability;
        }

        public Descriptor setCluster(String cluster) {
            this.cluster = cluster;
            return this;
        }

        public Descriptor setProbability(double probability) {
            this.probability = probability;
            return this;
        }
    }
}
