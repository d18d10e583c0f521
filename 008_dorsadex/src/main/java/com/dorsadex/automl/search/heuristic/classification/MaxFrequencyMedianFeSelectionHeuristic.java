/*
 * Scores a feature by how much its presence and its typical value differ between classes. For each
 * class it computes the share of that class's documents that have a value for the feature, and the
 * median of those values. The score is the largest ratio, across all pairs of classes, of either
 * measure. Sorting and the result limit come from the base class.
 */
package com.dorsadex.automl.search.heuristic.classification;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

public class MaxFrequencyMedianFeSelectionHeuristic extends BaseClassificationHeuristic {

    private static final double PERCENTILE_VALUE = 50d;

    @Override
    protected double getFeatureScore(long featureNameHash) {
        Set<String> classes = results.getClasses();
        double[] frequencies = new double[classes.size()];
        double[] medianValues = new double[classes.size()];
        int classIdx = 0;
        for (String name : classes) {
            FeatureValues feValues = results.getFeatureValues(name, featureNameHash);
            int numDocuments = results.getNumberOfDocuments(name);
            // For example, 3 values in a class of 4 documents give 0.75; a document with several
            // values raises this share.
            frequencies[classIdx] = relativeFrequency(feValues, numDocuments);
            medianValues[classIdx] = medianValue(feValues);
            classIdx++;
        }
        // With one class there are no pairs, so the score stays at its starting value of 0.
        return maxPairwiseRatio(frequencies, medianValues);
    }

    private double maxPairwiseRatio(double[] frequencies, double[] medianValues) {
        Preconditions.checkArgument(frequencies.length == medianValues.length);
        int n = frequencies.length;
        double maxRatio = 0;
        for (int i = 0; i < n - 1; i++) {
            double freq1 = frequencies[i];
            double median1 = medianValues[i];
            for (int j = i + 1; j < n; j++) {
                double freqRatio = safeRatio(freq1, frequencies[j]);
                double medianRatio = safeRatio(median1, medianValues[j]);
                maxRatio = Math.max(maxRatio, Math.max(freqRatio, medianRatio));

            }
        }
        return maxRatio;
    }

    private static double relativeFrequency(FeatureValues featureValues, int numDocuments) {
        if (featureValues != null) {
            return (double) featureValues.getValues().size() / numDocuments;
        } else {
            return NumberUtils.DOUBLE_ZERO;
        }
    }

    private static double medianValue(FeatureValues feValues) {
        if (feValues == null) {
            return NumberUtils.DOUBLE_ZERO;
        }
        DescriptiveStatistics stat = new DescriptiveStatistics();
        List<Double> feValuesList = feValues.getValues();
        if (!feValuesList.isEmpty()) {
            feValuesList.forEach(stat::addValue);
            // DescriptiveStatistics interpolates for an even count, so the values [1, 3] give a
            // median of 2.
            return stat.getPercentile(PERCENTILE_VALUE);
        } else {
            return NumberUtils.DOUBLE_ZERO;
        }
    }

    private static double safeRatio(double val1, double val2) {
        // If either value is zero, the other value is returned instead of dividing; 0 and 0.5 give
        // 0.5 rather than infinity.
        if (val1 == 0d || val2 == 0d) {
            return Math.max(val1, val2);
        }
        // The larger of the two quotients is taken, so argument order does not matter; 0.2 and 0.8
        // give 4.
        return Math.max(val1 / val2, val2 / val1);
    }
}
