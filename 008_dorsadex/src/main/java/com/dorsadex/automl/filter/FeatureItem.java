/*
 * Immutable pair of a feature-name hash and a value. equals, hashCode and compareTo all use both
 * fields, so sorted and hashed collections agree. Items order by hash, then by value: (5, 2.0)
 * comes before (5, 3.0), which comes before (7, -1.0).
 */
package com.dorsadex.automl.filter;

import java.util.Objects;

/**
 * A feature hash with the value it took; items order by hash, then by value.
 */
public class FeatureItem implements Comparable<FeatureItem> {
    private final long featureNameHash;
    private final double value;

    public FeatureItem(long featureNameHash, double value) {
        this.featureNameHash = featureNameHash;
        this.value = value;
    }

    public long getFeatureNameHash() {
        return featureNameHash;
    }

    public double getValue() {
        return value;
    }

    @Override
    public int compareTo(FeatureItem other) {
        int result = Long.compare(featureNameHash, other.featureNameHash);
        return result != 0 ? result : Double.compare(value, other.value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeatureItem that = (FeatureItem) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with compareTo.
        return featureNameHash == that.featureNameHash && Double.compare(value, that.value) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(featureNameHash, value);
    }
}
