/*
 * Groups feature statistics by a long hash key. A key's FeatureStatistics is created the first
 * time that key is seen and is updated on every later add, either from an extractor result or from
 * a single annotation type.
 */
package com.dorsadex.automl.search.heuristic.ie;

import java.util.HashMap;
import java.util.Map;

public class AggregatedStats {

    private Map<Long, FeatureStatistics> featureStats = new HashMap<>();

    public Map<Long, FeatureStatistics> getFeatureStats() {
        return featureStats;
    }

    public AggregatedStats add(IeFeatureExtractorResult ieFeatureExtractorResult) {
        featureStats.computeIfAbsent(ieFeatureExtractorResult.getFeatureNameHash(), aLong -> new FeatureStatistics()).recalculate(ieFeatureExtractorResult);
        return this;
    }

    /**
     * Both add overloads share one map and return this, so calls can be chained and mixed on the
     * same aggregate.
     */
    public AggregatedStats add(long hash, TargetAnnotationType targetAnnotationType) {
        featureStats.putIfAbsent(hash, new FeatureStatistics());
        featureStats.get(hash).increment(targetAnnotationType);
        return this;
    }

}
