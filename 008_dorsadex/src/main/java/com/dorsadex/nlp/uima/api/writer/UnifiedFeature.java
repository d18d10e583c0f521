/*
 * Copies the name and value out of an SDK Feature so Gson can write them as "n" and "v". toFeature
 * builds an equal Feature back after reading.
 */
package com.dorsadex.nlp.uima.api.writer;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

/**
 * A feature in the unified (learner-independent) feature file.
 */
public class UnifiedFeature {

    private final String name;
    private final double value;

    public UnifiedFeature(Feature feature) {
        this.name = feature.getName();
        this.value = feature.getValue();
    }

    public Feature toFeature() {
        return new Feature(name, value);
    }
}
