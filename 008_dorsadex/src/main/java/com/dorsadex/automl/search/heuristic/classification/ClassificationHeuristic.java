/*
 * init receives the aggregated feature results and must come first; apply then returns the
 * HeuristicResult scores.
 */
package com.dorsadex.automl.search.heuristic.classification;

import com.dorsadex.automl.search.heuristic.HeuristicResult;

import java.util.List;

/**
 * Scores the features of classification documents to pick those worth keeping.
 */
public interface ClassificationHeuristic {

    void init(ClassificationFeatureResultsAggregator result);

    List<HeuristicResult> apply();
}
