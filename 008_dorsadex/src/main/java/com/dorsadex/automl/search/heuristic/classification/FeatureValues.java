/*
 * List of boxed doubles kept in insertion order, duplicates included; getValues returns the live
 * list, so callers see later adds.
 */
package com.dorsadex.automl.search.heuristic.classification;

import java.util.ArrayList;
import java.util.List;

/**
 * The values one feature took in the documents of one class, in the order they were added.
 */
public class FeatureValues {

    private final List<Double> values = new ArrayList<>();

    public void add(double value) {
        values.add(value);
    }

    public List<Double> getValues() {
        return values;
    }
}
