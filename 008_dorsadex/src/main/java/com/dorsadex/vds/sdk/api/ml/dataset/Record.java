/*
 * Records are built only through the Builder. features starts as an empty list, and features(list)
 * replaces it with the caller's list without copying it, so records built from one builder share
 * that list.
 */
package com.dorsadex.vds.sdk.api.ml.dataset;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance given to a model: its features.
 */
public class Record {

    private final List<Feature> features;

    private Record(Builder builder) {
        this.features = builder.features;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public static final class Builder {
        private List<Feature> features = new ArrayList<>();

        private Builder() {
        }

        public Builder features(List<Feature> features) {
            this.features = features;
            return this;
        }

        public Record build() {
            return new Record(this);
        }
    }
}
