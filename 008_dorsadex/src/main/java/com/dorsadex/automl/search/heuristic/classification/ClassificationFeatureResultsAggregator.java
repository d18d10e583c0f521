/*
 * Gathers per-document feature results into a table keyed by class name and feature hash, where
 * each cell holds every value seen for that pair. Alongside the table it keeps the extractor id of
 * each feature and a count of documents per class. addAll feeds results one at a time through
 * addResult, and the getters expose the table's keys, rows, columns and counts to the scoring
 * heuristics.
 */
package com.dorsadex.automl.search.heuristic.classification;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Table;
import com.google.common.collect.TreeBasedTable;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ClassificationFeatureResultsAggregator {

    private Map<Long, String> feature2FeatureExtractorMap = new HashMap<>();
    /**
     * TreeBasedTable keeps class names and feature hashes in sorted order, so getClasses and
     * getFeatures iterate in the same order on every run.
     */
    private Table<String, Long, FeatureValues> class2FeatureTable = TreeBasedTable.create();
    /**
     * Holds one count per distinct document id, filed under the class of the first result seen for
     * that document.
     */
    private Multiset<String> class2Frequency = HashMultiset.create();
    private Set<String> documentIds = new HashSet<>();

    public ClassificationFeatureResultsAggregator addAll(Iterable<ClassificationFeResult> results) {
        results.forEach(this::addResult);
        return this;
    }

    public int getNumberOfFeatureValues() {
        // Counts every stored value across all class and feature cells, including repeated values
        // from the same document.
        return class2FeatureTable.values().stream().map(FeatureValues::getValues).mapToInt(List::size).sum();
    }

    public Set<Long> getFeatures() {
        return class2FeatureTable.columnKeySet();
    }

    public Set<String> getClasses() {
        return class2FeatureTable.rowKeySet();
    }

    /**
     * A missing cell yields a new empty FeatureValues that is not put into the table, so this
     * method never returns null.
     */
    public FeatureValues getFeatureValues(String className, long featureName) {
        FeatureValues values = class2FeatureTable.get(className, featureName);
        if (values == null) {
            values = new FeatureValues();
        }
        return values;
    }

    /**
     * Returns the table's row view, so an unknown class gives an empty map.
     */
    public Map<Long, FeatureValues> getFeatureValuesByClass(String className) {
        return class2FeatureTable.row(className);
    }

    public Map<String, FeatureValues> getFeatureValuesByFeatureName(long featureName) {
        return class2FeatureTable.column(featureName);
    }

    public int getNumberOfClasses() {
        return class2Frequency.elementSet().size();
    }

    public int getNumberOfDocuments() {
        return class2Frequency.size();
    }

    public int getNumberOfDocuments(String className) {
        return class2Frequency.count(className);
    }

    public String getFeatureExtractorIdByFeature(long featureName) {
        return feature2FeatureExtractorMap.get(featureName);
    }

    /**
     * An empty id set returns an empty set without scanning; otherwise every known feature is
     * checked against the ids.
     */
    public Set<Long> findAllFeaturesForExtractors(Set<String> featureExtractorIds) {
        if (featureExtractorIds.isEmpty()) {
            return Collections.emptySet();
        }
        return feature2FeatureExtractorMap
                .entrySet()
                .stream()
                .filter(e -> featureExtractorIds.contains(e.getValue()))
                .map(Map.Entry::getKey)
                .collect(Collectors.toSet());
    }

    private void addResult(ClassificationFeResult feResult) {
        String featureExtractorId = feResult.getFeatureExtractorId();
        long featureHash = feResult.getFeatureNameHash();
        double featureValue = feResult.getFeatureValue();
        String className = feResult.getClassName();
        // If one hash arrives with different extractor ids, the last result processed decides the
        // stored id.
        feature2FeatureExtractorMap.put(featureHash, featureExtractorId);
        FeatureValues featureValues = class2FeatureTable.get(className, featureHash);
        if (featureValues == null) {
            featureValues = new FeatureValues();
            class2FeatureTable.put(className, featureHash, featureValues);
        }
        featureValues.add(featureValue);
        String documentId = feResult.getDocumentId();
        // A document id is counted once only: if it later appears under another class, that
        // class's document count does not change.
        boolean wasNew = documentIds.add(documentId);
        if (wasNew) {
            class2Frequency.add(className);
        }
    }
}
