/*
 * Scores every feature collected by a ClassificationFeatureResultsAggregator and keeps the best
 * ones. init must run first, because it stores the aggregator in results, and every later call
 * reads from that field. apply builds one HeuristicResult per feature, holding the feature's
 * extractor id and a score from the subclass's getFeatureScore. It then passes the list to
 * filterHeuristicResults, which subclasses may override together with the limit.
 */
package com.dorsadex.automl.search.heuristic.classification;

import com.dorsadex.automl.search.heuristic.HeuristicResult;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseClassificationHeuristic implements ClassificationHeuristic {

    private static Logger logger = LoggerFactory.getLogger(BaseClassificationHeuristic.class);

    protected ClassificationFeatureResultsAggregator results;

    @Override
    public void init(ClassificationFeatureResultsAggregator result) {
        // Having fewer than two classes is only logged: the aggregator is still stored and later
        // scoring runs as usual.
        if (result.getNumberOfClasses()<2) {
            logger.info("Training set contains documents with less than two classes");

        }
        this.results = result;
    }

    @Override
    public List<HeuristicResult> apply() {
        List<HeuristicResult> heuristicResults = applyHeuristic();
        return filterHeuristicResults(heuristicResults);
    }

    protected List<HeuristicResult> applyHeuristic() {
        return results.getFeatures()
                .stream()
                .map(this::createHeuristicResult)
                .collect(Collectors.toList());
    }

    private HeuristicResult createHeuristicResult(long featureHash) {
        String featureExtractorId = results.getFeatureExtractorIdByFeature(featureHash);
        return new HeuristicResult.Builder()
                .componentId(featureExtractorId)
                .featureHash(featureHash)
                .score(getFeatureScore(featureHash))
                .build();
    }

    protected abstract double getFeatureScore(long featureNameHash);

    protected List<HeuristicResult> filterHeuristicResults(Collection<HeuristicResult> results) {
        int limit = getHeuristicsResultsLimit();
        // Results are ordered highest score first, and equal scores keep their stream order; with
        // 10 documents the limit is 9, so at most 9 results survive.
        return results.stream().sorted(Comparator.comparingDouble(HeuristicResult::getScore).reversed()).limit(limit).collect(Collectors.toList());
    }

    protected int getHeuristicsResultsLimit() {
        // Zero or one document gives a limit of 0, so filtering returns an empty list rather than
        // failing on a negative limit.
        int i = results.getNumberOfDocuments() - 1;
        return i > 0 ? i : 0;
    }
}
