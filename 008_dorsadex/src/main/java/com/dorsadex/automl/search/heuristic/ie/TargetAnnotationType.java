/*
 * Two labels: FeatureStatistics counts TP as a true positive and any other value as a false
 * positive.
 */
package com.dorsadex.automl.search.heuristic.ie;

/**
 * Whether an element carrying a feature was a true or a false positive of the extraction.
 */
public enum TargetAnnotationType {
    TP,
    FP
}
