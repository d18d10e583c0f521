/*
 * Holds an outcome, null when built with the no-arg constructor, and a mutable feature list. The
 * two-arg constructor copies the given features into a new list, so later changes to that
 * collection do not reach the instance.
 */
package com.dorsadex.mlbridge.instance;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One training or classification example: its features and, when known, its outcome.
 */
public class Instance<O> {

    private O outcome;
    private List<Feature> features;

    public Instance() {
        this.features = new ArrayList<>();
    }

    public Instance(O outcome, Collection<Feature> features) {
        this.outcome = outcome;
        this.features = new ArrayList<>(features);
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public O getOutcome() {
        return outcome;
    }
}
