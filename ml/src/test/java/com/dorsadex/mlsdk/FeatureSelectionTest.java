/*
 * Checks how classification feature results are aggregated and then ranked by two selection
 * heuristics, how IE extraction stats are summed per feature hash, and how features whose values
 * always match are collapsed to one. Each heuristic gets the same aggregator through init before
 * apply is called. The chi-square results are written to CSV and read back to check that the round
 * trip keeps every entry. The FeaturesGroups tests show that groups survive a merge only while the
 * features stay equal in every sequence.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.automl.filter.FeatureItem;
import com.dorsadex.automl.filter.FeaturesGroups;
import com.dorsadex.automl.search.heuristic.HeuristicResult;
import com.dorsadex.automl.search.heuristic.classification.ClassificationFeResult;
import com.dorsadex.automl.search.heuristic.classification.ClassificationFeatureResultsAggregator;
import com.dorsadex.automl.search.heuristic.classification.MaxChiSquareFeSelectionHeuristic;
import com.dorsadex.automl.search.heuristic.classification.MaxFrequencyMedianFeSelectionHeuristic;
import com.dorsadex.automl.search.heuristic.ie.AggregatedStats;
import com.dorsadex.automl.search.heuristic.ie.IeFeatureExtractorResult;
import com.dorsadex.automl.search.heuristic.ie.TargetAnnotationType;
import com.dorsadex.automl.search.heuristic.util.HeuristicUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

class FeatureSelectionTest {

    /**
     * Eight documents, four per class. Feature 1 occurs only in "invoice" documents, feature 2 is
     * 2 in invoices and 1 in receipts, feature 3 is 1 everywhere.
     */
    private static ClassificationFeatureResultsAggregator aggregator() {
        // Feature 1 ("present") gets no entry at all for receipt documents, so the aggregator has
        // to treat it as absent there rather than as a zero value.
        List<ClassificationFeResult> results = new ArrayList<>();
        for (int d = 0; d < 8; d++) {
            String cls = d < 4 ? "invoice" : "receipt";
            String doc = "doc" + d;
            if (d < 4) {
                results.add(new ClassificationFeResult("present", 1L, 1.0, cls, doc));
            }
            // Feature 2 takes value 2.0 in every invoice and 1.0 in every receipt, so its value
            // alone predicts the class, just as feature 1's presence does.
            results.add(new ClassificationFeResult("count", 2L, d < 4 ? 2.0 : 1.0, cls, doc));
            results.add(new ClassificationFeResult("constant", 3L, 1.0, cls, doc));
        }
        // addAll returns the aggregator itself, which lets the helper build and return it in one
        // expression.
        return new ClassificationFeatureResultsAggregator().addAll(results);
    }

    @Test
    void heuristicsRankSeparatingFeaturesFirst(@TempDir Path dir) {
        ClassificationFeatureResultsAggregator aggregator = aggregator();
        // Eight distinct doc ids are added (doc0 to doc7), and the count is per document, not per
        // result entry; there are 20 entries.
        assertThat(aggregator.getNumberOfDocuments()).isEqualTo(8);

        MaxChiSquareFeSelectionHeuristic chiSquare = new MaxChiSquareFeSelectionHeuristic();
        // init must come before apply, because apply scores whatever aggregator was last passed to
        // init.
        chiSquare.init(aggregator);
        // For "present", N(ad-bc)^2/((a+b)(c+d)(a+c)(b+d)) = 8*(0-16)^2/(4*4*4*4) = 8. The two
        // features tied at 8.0 keep ascending hash order, which containsExactly checks.
        List<HeuristicResult> chi = chiSquare.apply();
        // a 2x2 table [[0,4],[4,0]] gives chi-square 8; a constant feature cannot be tested (-1)
        assertThat(chi).extracting(HeuristicResult::getComponentId, HeuristicResult::getFeatureHash, HeuristicResult::getScore)
                .containsExactly(tuple("present", 1L, 8.0), tuple("count", 2L, 8.0), tuple("constant", 3L, -1.0));

        MaxFrequencyMedianFeSelectionHeuristic median = new MaxFrequencyMedianFeSelectionHeuristic();
        median.init(aggregator);
        // Feature 2 scores 2.0 from its invoice values and ranks first; features 1 and 3 both
        // score 1.0 and appear in hash order.
        assertThat(median.apply()).extracting(HeuristicResult::getFeatureHash, HeuristicResult::getScore)
                .containsExactly(tuple(2L, 2.0), tuple(1L, 1.0), tuple(3L, 1.0));

        Path csv = dir.resolve("stats.csv");
        // The chi list is saved and reloaded through HeuristicUtils, and equality with the
        // original shows that component id, hash, score and order all survive the CSV format.
        HeuristicUtils.saveHeuristicStatistics(chi, csv);
        assertThat(HeuristicUtils.readHeuristicStatistics(csv)).isEqualTo(chi);
    }

    @Test
    void chiSquareScoresAFeatureWithMoreValuesThanDocumentsInOneClass() {
        // doc0 carries feature 1 twice; doc3 lacks it
        ClassificationFeatureResultsAggregator aggregator = new ClassificationFeatureResultsAggregator().addAll(List.of(
                new ClassificationFeResult("fe", 1L, 1.0, "invoice", "doc0"),
                new ClassificationFeResult("fe", 1L, 1.0, "invoice", "doc0"),
                new ClassificationFeResult("fe", 1L, 1.0, "invoice", "doc1"),
                new ClassificationFeResult("fe", 1L, 2.0, "receipt", "doc2"),
                new ClassificationFeResult("fe", 2L, 1.0, "receipt", "doc3")));
        MaxChiSquareFeSelectionHeuristic chiSquare = new MaxChiSquareFeSelectionHeuristic();
        chiSquare.init(aggregator);
        // Only presence is asserted: doc0 giving feature 1 two values makes the invoice class hold
        // three values for two documents, and the heuristic must still return a score instead of
        // failing.
        assertThat(chiSquare.apply()).extracting(HeuristicResult::getFeatureHash).contains(1L);
    }

    @Test
    void ieStatsSumTruePositivesAndFalsePositivesPerFeature() {
        // Builder results add their tp and fp counts, while add(hash, type) counts one hit of the
        // given type for that hash.
        AggregatedStats stats = new AggregatedStats()
                .add(new IeFeatureExtractorResult.Builder().featureExtractorId("fe").featureNameHash(7L).tp(3).fp(1).build())
                .add(new IeFeatureExtractorResult.Builder().featureExtractorId("fe").featureNameHash(7L).tp(2).fp(0).build())
                .add(7L, TargetAnnotationType.FP)
                .add(8L, TargetAnnotationType.TP);
        // Feature 7 sums to tp 3+2 = 5 and fp 1+0+1 = 2; "tp" and "fp" are read by property name.
        assertThat(stats.getFeatureStats().get(7L)).extracting("tp", "fp").containsExactly(5, 2);
        assertThat(stats.getFeatureStats().get(8L)).extracting("tp", "fp").containsExactly(1, 0);
    }

    @Test
    void featureGroupsKeepOneFeaturePerGroupOfEqualValues() {
        // 1 and 2 always equal, 3 unique, 4 repeated within one sequence
        FeaturesGroups first = new FeaturesGroups(List.of(new FeatureItem(1, 1.0), new FeatureItem(2, 1.0),
                new FeatureItem(3, 2.0), new FeatureItem(4, 5.0), new FeatureItem(4, 6.0)));
        // Feature 2 is grouped with 1 because both are 1.0, so only 1 is kept; 4 is dropped
        // because it takes two values inside one sequence; 3 has a group of its own.
        assertThat(first.selectNonDuplicatesFeatures()).containsExactlyInAnyOrder(1L, 3L);

        // in a second sequence 3 equals 1 and 2, but was unique before: it stays apart
        FeaturesGroups second = new FeaturesGroups(List.of(new FeatureItem(1, 7.0), new FeatureItem(2, 7.0),
                new FeatureItem(3, 7.0), new FeatureItem(5, 1.0)));
        // After the merge, 1 and 2 are still grouped, 3 stays separate because it was unequal in
        // the first sequence, 4 remains excluded and 5 is new. Feature 5's value 1.0 is never
        // compared with the first sequence.
        assertThat(first.merge(second).selectNonDuplicatesFeatures()).containsExactlyInAnyOrder(1L, 3L, 5L);
    }

    @Test
    void featureRepeatedThreeTimesDoesNotDropItsNeighbour() {
        FeaturesGroups groups = new FeaturesGroups(List.of(new FeatureItem(1, 1.0), new FeatureItem(2, 2.0),
                new FeatureItem(2, 3.0), new FeatureItem(2, 4.0)));
        // Feature 2 takes three values in one sequence and is excluded, and feature 1 must still
        // be returned on its own.
        assertThat(groups.selectNonDuplicatesFeatures()).containsExactly(1L);
    }
}
