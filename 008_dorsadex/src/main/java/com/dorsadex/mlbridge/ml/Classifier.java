/*
 * Given one feature list, returns a score for each outcome, keyed by the outcome's name.
 */
package com.dorsadex.mlbridge.ml;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import java.util.List;
import java.util.Map;

/**
 * Scores a feature list: one score per outcome name.
 */
public interface Classifier<O> {

    Map<String, Double> score(List<Feature> features);
}
