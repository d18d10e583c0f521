/*
 * Runs a dynamic program over the elements. For each element and each of its outcomes it keeps the
 * best total score of a valid path ending there, plus a pointer to the previous outcome. It then
 * walks the pointers back from the best outcome allowed to end the sequence. Outcomes of each
 * element are indexed in the key order of its score map, which also decides ties.
 */
package com.dorsadex.nlp.uima.annotator.ie.sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Chooses the best-scoring sequence of BIESO outcomes that forms valid chunks (Viterbi search over
 * the summed scores): B-x and I-x must be followed by I-x or E-x; O, E-x and S-x (and the sequence
 * start) by O, B-y or S-y; the sequence must not end inside a chunk. Outcomes without a BIESO
 * prefix are free, like O. If no valid sequence exists, each element takes its best outcome.
 */
public class SequenceOfBIESOTagsProcessor implements SequenceOfTagsProcessor {

    @Override
    public List<Outcome> process(List<Map<String, Double>> outcomeScores) {
        int length = outcomeScores.size();
        if (length == 0) {
            return Collections.emptyList();
        }
        List<List<String>> names = new ArrayList<>();
        // Names are fixed into lists so that the indexes used in best and back refer to the same
        // outcome throughout.
        outcomeScores.forEach(scores -> names.add(new ArrayList<>(scores.keySet())));

        List<double[]> best = new ArrayList<>();
        List<int[]> back = new ArrayList<>();
        for (int t = 0; t < length; t++) {
            List<String> current = names.get(t);
            double[] bestHere = new double[current.size()];
            int[] backHere = new int[current.size()];
            for (int j = 0; j < current.size(); j++) {
                String outcome = current.get(j);
                double score = outcomeScores.get(t).get(outcome);
                // NEGATIVE_INFINITY marks an outcome that no valid path reaches; -1 in back marks
                // that there is no predecessor.
                bestHere[j] = Double.NEGATIVE_INFINITY;
                backHere[j] = -1;
                if (t == 0) {
                    // At the start, only O, B-x, S-x or unprefixed outcomes may begin a path.
                    if (canFollow(null, outcome)) {
                        bestHere[j] = score;
                    }
                    continue;
                }
                List<String> previous = names.get(t - 1);
                double[] bestBefore = best.get(t - 1);
                for (int i = 0; i < previous.size(); i++) {
                    // Strict greater-than keeps the first predecessor found when totals are equal.
                    if (bestBefore[i] != Double.NEGATIVE_INFINITY && canFollow(previous.get(i), outcome)
                            && bestBefore[i] + score > bestHere[j]) {
                        bestHere[j] = bestBefore[i] + score;
                        backHere[j] = i;
                    }
                }
            }
            best.add(bestHere);
            back.add(backHere);
        }

        List<String> last = names.get(length - 1);
        int end = -1;
        for (int j = 0; j < last.size(); j++) {
            // Worked example: element 1 scores {B-amt 0.6, O 0.4} and element 2 scores {E-amt 0.3,
            // O 0.7}. B-amt then E-amt totals 0.9 and O then O totals 1.1. B-amt then O and O then
            // E-amt are not allowed, so O, O is returned.
            if (best.get(length - 1)[j] != Double.NEGATIVE_INFINITY && canEnd(last.get(j))
                    && (end < 0 || best.get(length - 1)[j] > best.get(length - 1)[end])) {
                end = j;
            }
        }
        if (end < 0) {
            // Reached when every path breaks the rules, e.g. a single element scored only {I-x}.
            return bestPerElement(outcomeScores);
        }

        Outcome[] outcomes = new Outcome[length];
        // j takes the back pointer of position t before t decreases, so j reaches -1 exactly when
        // t does.
        for (int t = length - 1, j = end; t >= 0; j = back.get(t)[j], t--) {
            String name = names.get(t).get(j);
            // Each outcome keeps its own element score, not the path total.
            outcomes[t] = new Outcome(name, outcomeScores.get(t).get(name));
        }
        List<Outcome> result = new ArrayList<>();
        Collections.addAll(result, outcomes);
        return result;
    }

    private static List<Outcome> bestPerElement(List<Map<String, Double>> outcomeScores) {
        List<Outcome> outcomes = new ArrayList<>();
        for (Map<String, Double> scores : outcomeScores) {
            // Takes the highest score for each element, ignoring the BIESO rules.
            Map.Entry<String, Double> top = Collections.max(scores.entrySet(), Map.Entry.comparingByValue());
            outcomes.add(new Outcome(top.getKey(), top.getValue()));
        }
        return outcomes;
    }

    private static boolean canFollow(String previous, String current) {
        char prefix = prefix(current);
        if (previous != null && (prefix(previous) == 'B' || prefix(previous) == 'I')) {
            return (prefix == 'I' || prefix == 'E') && label(previous).equals(label(current));
        }
        return prefix != 'I' && prefix != 'E';
    }

    private static boolean canEnd(String outcome) {
        char prefix = prefix(outcome);
        return prefix != 'B' && prefix != 'I';
    }

    private static char prefix(String outcome) {
        // Only an upper-case B, I, E or S followed by '-' counts as a prefix; "b-x", "BX" and "O"
        // all read as O.
        if (outcome.length() >= 2 && outcome.charAt(1) == '-' && "BIES".indexOf(outcome.charAt(0)) >= 0) {
            return outcome.charAt(0);
        }
        return 'O';
    }

    private static String label(String outcome) {
        // Everything after the two-character prefix: "B-amount" gives "amount".
        return outcome.length() >= 2 ? outcome.substring(2) : "";
    }
}
