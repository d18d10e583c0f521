/*
 * Deduplication keys on a text signature built from each vector's index and value pairs. The
 * signatures are kept in a set that lives for one filter call, so the first occurrence in list
 * order survives and later equal ones go.
 */
package com.dorsadex.nlp.uima.api.balancing.filter;

import cc.mallet.types.FeatureVector;
import cc.mallet.types.Instance;
import cc.mallet.types.InstanceList;

import java.util.HashSet;
import java.util.Set;

/**
 * Removes repeated instances of one class (the majority class): an instance of that class whose
 * feature vector equals an earlier one of the class is dropped. Other classes are kept whole. The
 * given list is changed in place and returned.
 */
public class DuplicateRemovalFilter implements InstanceFilter {

    private final String majorityClass;

    public DuplicateRemovalFilter(String majorityClass) {
        this.majorityClass = majorityClass;
    }

    @Override
    public InstanceList filter(InstanceList instances) {
        // A new set is made on every call, so duplicates are found only within one list.
        Set<String> seen = new HashSet<>();
        // The class test runs first, so instances of other classes never enter the set. add
        // returns false for a signature already seen, and that marks the instance for removal.
        instances.removeIf(instance -> majorityClass.equals(String.valueOf(instance.getTarget()))
                && !seen.add(signature(instance)));
        return instances;
    }

    /**
     * Appends "index:value " for each stored location in location order. For example, indices 3
     * and 7 with values 1.0 and 2.0 give "3:1.0 7:2.0 ". Two signatures are equal only when the
     * same locations are stored in the same order.
     */
    private static String signature(Instance instance) {
        FeatureVector vector = (FeatureVector) instance.getData();
        StringBuilder signature = new StringBuilder();
        for (int location = 0; location < vector.numLocations(); location++) {
            signature.append(vector.indexAtLocation(location)).append(':').append(vector.valueAtLocation(location)).append(' ');
        }
        return signature.toString();
    }
}
