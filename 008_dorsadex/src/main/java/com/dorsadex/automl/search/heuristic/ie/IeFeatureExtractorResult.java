/*
 * Holds one row of information-extraction feature results: an extractor id, a hashed feature name
 * and two integer counts, tp and fp. The constructor is private, so instances come only from the
 * nested Builder, and no setters exist afterwards. Equality and hashing cover all four fields, so
 * two results for the same extractor and feature with different counts are distinct.
 */
package com.dorsadex.automl.search.heuristic.ie;

import com.google.common.base.Preconditions;

import java.util.Objects;

public class IeFeatureExtractorResult {
    private String featureExtractorId;
    private long featureNameHash;
    private int tp;
    private int fp;

    private IeFeatureExtractorResult(Builder builder) {
        // build fails with NullPointerException here when no extractor id was set on the builder;
        // the hash and both counts default to 0 when unset.
        this.featureExtractorId = Preconditions.checkNotNull(builder.featureExtractorId);
        this.featureNameHash = builder.featureNameHash;
        this.tp = builder.tp;
        this.fp = builder.fp;
    }

    public String getFeatureExtractorId() {
        return featureExtractorId;
    }

    public long getFeatureNameHash() {
        return featureNameHash;
    }

    public int getTp() {
        return tp;
    }

    public int getFp() {
        return fp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IeFeatureExtractorResult result = (IeFeatureExtractorResult) o;
        return tp == result.tp &&
                fp == result.fp &&
                Objects.equals(featureExtractorId, result.featureExtractorId) &&
                Objects.equals(featureNameHash, result.featureNameHash);
    }

    @Override
    public int hashCode() {
        return Objects.hash(featureExtractorId, featureNameHash, tp, fp);
    }

    public static class Builder {
        private String featureExtractorId;
        private long featureNameHash;
        private int tp;
        private int fp;

        public Builder featureExtractorId(String featureExtractorId) {
            this.featureExtractorId = featureExtractorId;
            return this;
        }

        public Builder featureNameHash(long featureNameHash) {
            this.featureNameHash = featureNameHash;
            return this;
        }

        public Builder tp(int tp) {
            this.tp = tp;
            return this;
        }

        public Builder fp(int fp) {
            this.fp = fp;
            return this;
        }

        /**
         * Each call reads the builder's current values, so one builder can produce several
         * results, and later setter calls do not affect results already built.
         */
        public IeFeatureExtractorResult build() {
            return new IeFeatureExtractorResult(this);
        }
    }
}
