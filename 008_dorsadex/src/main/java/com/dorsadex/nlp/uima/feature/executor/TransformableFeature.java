/*
 * Carries a list of features as one feature whose value is always 1.0. The list is stored as
 * passed and not copied, so later changes to it show through getFeatures.
 */
package com.dorsadex.nlp.uima.feature.executor;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import java.util.List;

/**
 * A bundle of features under the name of the extractor that will transform them once trained.
 */
public class TransformableFeature extends Feature {

    private final List<Feature> features;

    public TransformableFeature(String name, List<Feature> features) {
        super(name, 1.0);
        this.features = features;
    }

    public List<Feature> getFeatures() {
        return features;
    }
}
