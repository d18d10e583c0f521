/*
 * Running tp and fp counters that start at 0. recalculate adds another result's counts. increment
 * adds one to tp for TP and to fp for anything else, null included.
 */
package com.dorsadex.automl.search.heuristic.ie;

/**
 * True and false positive counts of one feature, summed over documents.
 */
public class FeatureStatistics {
    private int tp;
    private int fp;

    public void recalculate(IeFeatureExtractorResult result) {
        tp += result.getTp();
        fp += result.getFp();
    }

    public void increment(TargetAnnotationType targetAnnotationType) {
        if (targetAnnotationType == TargetAnnotationType.TP) {
            tp++;
        } else {
            fp++;
        }
    }

    public int getTp() {
        return tp;
    }

    public int getFp() {
        return fp;
    }
}
