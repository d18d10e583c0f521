/*
 * Immutable score record for one feature of one component, made through its Builder and compared
 * by value on all three fields. Builder fields left unset give a null component id, hash 0 and
 * score 0.0, and build checks none of them.
 */
package com.dorsadex.automl.search.heuristic;

import java.util.Objects;

/**
 * The score a selection heuristic gives one feature of one feature extractor.
 */
public class HeuristicResult {
    private final String componentId;
    private final long featureHash;
    private final double score;

    private HeuristicResult(Builder builder) {
        this.componentId = builder.componentId;
        this.featureHash = builder.featureHash;
        this.score = builder.score;
    }

    public String getComponentId() {
        return componentId;
    }

    public long getFeatureHash() {
        return featureHash;
    }

    public double getScore() {
        return score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HeuristicResult result = (HeuristicResult) o;
        // Double.compare makes NaN scores equal to each other, so such results still match in sets
        // and maps; scores 0.0 and -0.0 count as different.
        return featureHash == result.featureHash &&
                Double.compare(score, result.score) == 0 &&
                Objects.equals(componentId, result.componentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentId, featureHash, score);
    }

    /**
     * Mutable and reusable: each build copies the current fields, so one builder can produce
     * several results with a field changed between calls.
     */
    public static class Builder {
        private String componentId;
        private long featureHash;
        private double score;

        public Builder componentId(String componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder featureHash(long featureHash) {
            this.featureHash = featureHash;
            return this;
        }

        public Builder score(double score) {
            this.score = score;
            return this;
        }

        public HeuristicResult build() {
            return new HeuristicResult(this);
        }
    }
}
