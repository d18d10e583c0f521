/*
 * The majority class is taken from the supplied class counts, not counted from the instances. Each
 * non-majority instance, in list order, claims the closest majority instance that is still
 * unclaimed. The claimed indices are left out when the survivors are copied in their original
 * order. Each minority instance costs one full scan of the list.
 */
package com.dorsadex.nlp.uima.api.balancing.sampling;

import cc.mallet.types.FeatureVector;
import cc.mallet.types.Instance;
import cc.mallet.types.InstanceList;

import com.google.common.collect.Multiset;
import com.google.common.collect.Ordering;

import java.util.HashSet;
import java.util.Set;

/**
 * Undersamples the majority class by editing with inverse nearest neighbours: for every instance of
 * another class, its nearest majority instance (Euclidean distance, found by a linear scan) is
 * removed, since it crowds the minority example. Each majority instance is removed at most once.
 * Returns a new list; the given one is unchanged.
 */
public class EditedLinearInverseNNDataBalancer {

    /**
     * The source list, which this class only reads.
     */
    private final InstanceList instances;

    public EditedLinearInverseNNDataBalancer(InstanceList instances) {
        this.instances = instances;
    }

    public InstanceList balance(Multiset<String> classCount) {
        InstanceList balanced = instances.cloneEmpty();
        // With no counts there is no majority to pick, so every instance is copied unchanged.
        if (classCount.isEmpty()) {
            balanced.addAll(instances);
            return balanced;
        }
        // Picks the class with the largest count. get cannot fail here because the multiset is not
        // empty.
        String majority = classCount.entrySet().stream()
                .max(Ordering.natural().onResultOf(Multiset.Entry::getCount))
                .get().getElement();

        // Holds the indices already claimed, so a later minority instance must pick another
        // majority instance. Once all are claimed, nearest stays -1 and nothing more is removed.
        Set<Integer> removed = new HashSet<>();
        for (Instance minority : instances) {
            if (majority.equals(String.valueOf(minority.getTarget()))) {
                continue;
            }
            int nearest = -1;
            double nearestDistance = Double.MAX_VALUE;
            for (int i = 0; i < instances.size(); i++) {
                Instance candidate = instances.get(i);
                if (removed.contains(i) || !majority.equals(String.valueOf(candidate.getTarget()))) {
                    continue;
                }
                double distance = distance((FeatureVector) minority.getData(), (FeatureVector) candidate.getData());
                // Strict less-than keeps the earliest index among equally near candidates.
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                removed.add(nearest);
            }
        }
        for (int i = 0; i < instances.size(); i++) {
            if (!removed.contains(i)) {
                balanced.add(instances.get(i));
            }
        }
        return balanced;
    }

    private static double distance(FeatureVector a, FeatureVector b) {
        // Uses the squared distance ||a||² + ||b||² − 2a·b. For example, a=(3,0) and b=(0,4) give
        // 9 + 16 − 0 = 25, a distance of 5. Rounding can make the sum slightly negative for
        // near-equal vectors, so it is clamped at 0 before the square root.
        double squared = a.twoNorm() * a.twoNorm() + b.twoNorm() * b.twoNorm() - 2 * a.dotProduct(b);
        return Math.sqrt(Math.max(0, squared));
    }
}
