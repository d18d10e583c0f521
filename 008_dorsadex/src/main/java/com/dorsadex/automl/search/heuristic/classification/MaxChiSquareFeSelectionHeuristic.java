/*
 * Scores each feature with a chi-square test of independence between class and the feature's
 * distinct values. The statistic is returned only when its p-value is at or below the significance
 * level (0.05 by default); otherwise the score is -1. Rows follow the aggregator's class order and
 * columns follow distinct values. When some class has documents without the feature, an extra
 * leading column counts those documents. Tables with fewer than two rows or two columns score -1.
 * Filtering keeps the positive scores, but if fewer of them exist than the base limit, it returns
 * the top results of the whole list instead.
 */
package com.dorsadex.automl.search.heuristic.classification;

import com.dorsadex.automl.search.heuristic.HeuristicResult;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.apache.commons.math3.stat.inference.ChiSquareTest;

public class MaxChiSquareFeSelectionHeuristic extends BaseClassificationHeuristic {

    private static final double DEFAULT_SIGNIFICANCE_LEVEL = 0.05;

    /**
     * Ties on score are broken by ascending feature hash, so the output order stays fixed for
     * equal scores.
     */
    public static final Comparator<HeuristicResult> HEURISTIC_RESULT_COMPARATOR =
            Comparator.comparingDouble(HeuristicResult::getScore)
                    .reversed()
                    .thenComparing(HeuristicResult::getFeatureHash);

    private double alphaSignificanceLevel;

    private ChiSquareTest chiSquareTest;

    public MaxChiSquareFeSelectionHeuristic() {
        this(DEFAULT_SIGNIFICANCE_LEVEL);
    }

    public MaxChiSquareFeSelectionHeuristic(double alphaLevel) {
        this.chiSquareTest = new ChiSquareTest();
        this.alphaSignificanceLevel = alphaLevel;
    }

    @Override
    protected double getFeatureScore(long featureNameHash) {
        long[][] binnedContingencyTable;
        if (hasMissingFeatureValues(featureNameHash)) {
            binnedContingencyTable = buildBinnedContingencyTable(featureNameHash);
        } else {
            binnedContingencyTable = buildContingencyTable(featureNameHash);
        }
        boolean validDataModel = hasValidTableShape(binnedContingencyTable);
        if (validDataModel) {
            return chiSquareIfSignificant(binnedContingencyTable);
        } else {
            return -1;
        }
    }

    // True when some class has documents without a value for the feature.
    private boolean hasMissingFeatureValues(long featureNameHash) {
        // Each class's document count is compared with its number of stored values for the
        // feature; the feature counts as missing if any class has more documents than values.
        return results.getClasses().stream().anyMatch(e -> results.getNumberOfDocuments(e) > getClassFeatureValues(featureNameHash, e).size());
    }

    private long[][] buildBinnedContingencyTable(long featureNameHash) {
        Set<String> classes = results.getClasses();
        List<Double> distinctFeatureValues = distinctFeatureValues(featureNameHash);
        // For example, 2 classes and distinct values {0.0, 1.0} give a 2x3 table: the missing
        // column plus one column per value.
        long[][] binnedContingencyTable = new long[classes.size()][distinctFeatureValues.size() + 1];
        int classIdx = 0;
        for (String name : classes) {
            List<Double> classFeatureValues = getClassFeatureValues(featureNameHash, name);
            int numDocuments = results.getNumberOfDocuments(name);
            // column 0 holds the documents of the class without the feature
            binnedContingencyTable[classIdx][0] = classFeatureValues.isEmpty() ? numDocuments : Math.max(0, numDocuments - classFeatureValues.size());
            for (int i = 1; i <= distinctFeatureValues.size(); i++) {
                // Column i counts occurrences of distinct value i-1, because column 0 is taken by
                // the missing count.
                binnedContingencyTable[classIdx][i] = countValueOccurrences(classFeatureValues, distinctFeatureValues.get(i - 1));
            }
            classIdx++;
        }
        return binnedContingencyTable;

    }

    private long[][] buildContingencyTable(long featureNameHash) {
        Set<String> classes = results.getClasses();
        List<Double> distinctFeatureValues = distinctFeatureValues(featureNameHash);
        // No missing column is needed here, because every class has at least as many values as
        // documents.
        long[][] contingencyTable = new long[classes.size()][distinctFeatureValues.size()];
        int classIdx = 0;
        for (String name : classes) {
            List<Double> classFeatureValues = getClassFeatureValues(featureNameHash, name);
            for (int i = 0; i < distinctFeatureValues.size(); i++) {
                contingencyTable[classIdx][i] = countValueOccurrences(classFeatureValues, distinctFeatureValues.get(i));
            }
            classIdx++;
        }
        return contingencyTable;
    }

    private static boolean hasValidTableShape(long[][] contingencyTable) {
        // A feature with a single value and no missing documents yields one column and is scored
        // -1.
        return (contingencyTable.length >= 2) && (contingencyTable[0].length >= 2);
    }

    private double chiSquareIfSignificant(long[][] contingencyTable) {

        double chiSquare = chiSquareTest.chiSquare(contingencyTable);
        // A low p-value means class and value are unlikely to be independent, so the statistic is
        // kept as the score; otherwise -1 marks the feature as not significant.
        if (chiSquarePValue(chiSquare, contingencyTable) <= alphaSignificanceLevel) {
            return chiSquare;
        } else {
            return -1;
        }
    }

    private List<Double> distinctFeatureValues(long featureNameHash) {
        // Values are de-duplicated in encounter order (class order, then insertion order), and
        // this order fixes the column order of both tables.
        return results.getFeatureValuesByFeatureName(featureNameHash).values().stream()
                .map(FeatureValues::getValues)
                .flatMap(List::stream)
                .distinct()
                .collect(Collectors.toList());
    }

    private List<Double> getClassFeatureValues(long featureNameHash, String className) {
        FeatureValues featureValues = results.getFeatureValues(className, featureNameHash);
        if (featureValues != null) {
            return featureValues.getValues();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Matching goes through Double.equals, so 0.0 and -0.0 count as different values and NaN
     * matches NaN.
     */
    private static long countValueOccurrences(List<Double> feValues, double value) {
        return feValues.stream().filter(e -> e.equals(value)).count();
    }

    private static double chiSquarePValue(double chiSquareStat, long[][] contingencyTable) {
        // For example, 3 classes and 4 columns give (3-1)*(4-1) = 6 degrees of freedom.
        int degreesOfFreedom = (contingencyTable.length - 1) * (contingencyTable[0].length - 1);
        ChiSquaredDistribution distribution = new ChiSquaredDistribution(degreesOfFreedom);
        // The upper-tail probability of the statistic is the p-value of the test.
        return 1 - distribution.cumulativeProbability(chiSquareStat);
    }

    @Override
    protected List<HeuristicResult> filterHeuristicResults(Collection<HeuristicResult> results) {
        Stream<HeuristicResult> resultsStream = results.stream();
        // Removes the -1 scores from non-significant or badly shaped tables, and also any zero
        // scores.
        List<HeuristicResult> resultsList = resultsStream
                .filter(r -> r.getScore() > 0d)
                .sorted(HEURISTIC_RESULT_COMPARATOR)
                .collect(Collectors.toList());
        int limit = getHeuristicsResultsLimit();
        // The fallback sorts all results, including -1 scores, which therefore fall to the end
        // before the limit applies.
        if (resultsList.size() < limit) {
            resultsList = results.stream()
                    .sorted(HEURISTIC_RESULT_COMPARATOR)
                    .limit(limit)
                    .collect(Collectors.toList());
        }
        return resultsList;

    }
}
