/*
 * Immutable record that ties one feature value to the extractor that produced it, the feature-name
 * hash, the document's class and the document id. It defines no equals or hashCode, so two records
 * with the same fields remain distinct in sets and maps.
 */
package com.dorsadex.automl.search.heuristic.classification;

/**
 * One feature value an extractor gave a document of a known class.
 */
public class ClassificationFeResult {
    private final String featureExtractorId;
    private final long featureNameHash;
    private final double featureValue;
    private final String className;
    private final String documentId;

    public ClassificationFeResult(String featureExtractorId, long featureNameHash, double featureValue,
                                  String className, String documentId) {
        this.featureExtractorId = featureExtractorId;
        this.featureNameHash = featureNameHash;
        this.featureValue = featureValue;
        this.className = className;
        this.documentId = documentId;
    }

    public String getFeatureExtractorId() {
        return featureExtractorId;
    }

    public long getFeatureNameHash() {
        return featureNameHash;
    }

    public double getFeatureValue() {
        return featureValue;
    }

    public String getClassName() {
        return className;
    }

    public String getDocumentId() {
        return documentId;
    }
}
