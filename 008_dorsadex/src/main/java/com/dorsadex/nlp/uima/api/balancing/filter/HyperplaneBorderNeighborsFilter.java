/*
 * Scores each instance against a per-feature table of class weights and computes its hinge loss
 * against the best rival class. Instances with a positive loss are copied into an empty clone of
 * the input list. The weight table is looked up with the alphabet's entry for each feature index.
 * The set of classes comes from the keys of the first weight entry the map yields.
 */
package com.dorsadex.nlp.uima.api.balancing.filter;

import cc.mallet.types.FeatureVector;
import cc.mallet.types.Instance;
import cc.mallet.types.InstanceList;

import java.util.HashMap;
import java.util.Map;

/**
 * Selects the instances that lie on the border of a linear model's hyperplanes: an instance whose
 * true class does not win by a margin of at least 1 (score of its class minus the best other
 * score) has a positive hinge loss, cost * (1 - margin), and is selected. Scores are the sums of the
 * model's class weights over the instance's features. Instances of classes the model does not know
 * are not selected. Returns a new list; the given one is unchanged.
 */
public class HyperplaneBorderNeighborsFilter implements InstanceFilter {

    /** Feature number to (outcome to weight). */
    private final Map<Integer, Map<String, Double>> featureToClassWeights;
    /**
     * Multiplies the hinge loss. With a cost of zero or below, the product is never positive, so
     * nothing is selected.
     */
    private final double cost;

    public HyperplaneBorderNeighborsFilter(Map<Integer, Map<String, Double>> featureToClassWeights, double cost) {
        this.featureToClassWeights = featureToClassWeights;
        this.cost = cost;
    }

    @Override
    public InstanceList filter(InstanceList instances) {
        // This empty list is made from the input; selected instances are added to it by reference.
        InstanceList border = instances.cloneEmpty();
        for (Instance instance : instances) {
            Map<String, Double> scores = scores(instance);
            String outcome = String.valueOf(instance.getTarget());
            // Skips instances whose class has no score, which happens when the weight table is
            // empty or its first entry lacks that class.
            if (!scores.containsKey(outcome)) {
                continue;
            }
            // Takes the highest score among the other classes. With no other class, orElse gives
            // 0, so a lone class needs a score of at least 1 to stay unselected.
            double best = scores.entrySet().stream()
                    .filter(e -> !e.getKey().equals(outcome))
                    .mapToDouble(Map.Entry::getValue)
                    .max()
                    .orElse(0);
            double margin = scores.get(outcome) - best;
            // Example: an own score of 2.5 and a best rival of 2.0 give a margin of 0.5 and a loss
            // of cost * 0.5, so the instance is selected when cost is positive. A margin of 1.0 or
            // more gives a loss of 0 and the instance is not selected.
            if (cost * Math.max(0, 1 - margin) > 0) {
                border.add(instance);
            }
        }
        return border;
    }

    /**
     * Every known class starts at 0, so classes with no weight on this instance's features still
     * compete with a score of 0. Each stored feature found in the table then adds weight times
     * value; features missing from the table add nothing.
     */
    private Map<String, Double> scores(Instance instance) {
        Map<String, Double> scores = new HashMap<>();
        featureToClassWeights.values().stream().findFirst()
                .ifPresent(any -> any.keySet().forEach(outcome -> scores.put(outcome, 0.0)));
        FeatureVector vector = (FeatureVector) instance.getData();
        for (int location = 0; location < vector.numLocations(); location++) {
            Object number = vector.getAlphabet().lookupObject(vector.indexAtLocation(location));
            Map<String, Double> weights = featureToClassWeights.get(number);
            double value = vector.valueAtLocation(location);
            if (weights != null) {
                weights.forEach((outcome, weight) -> scores.merge(outcome, weight * value, Double::sum));
            }
        }
        return scores;
    }
}
