/*
 * Rewrites a feature only when its value is exactly 1.0 and its name ends in an underscore
 * followed by a plain decimal number.
 */
package com.dorsadex.nlp.uima.feature.adapter;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a binary feature that names a number ("name_12.5" with value 1) into the continuous
 * feature "name" with that number as its value; any other feature is returned as it is.
 */
public class ContinuousFeatureAdapter {

    /**
     * The greedy (.+) makes the last underscore the split, so "len_tok_-3.5" gives name "len_tok"
     * and value -3.5, while "x_1e5" and "x_.5" do not match.
     */
    private static final Pattern NAMED_NUMBER = Pattern.compile("(.+)_(-?\\d+(?:\\.\\d+)?)");

    public ContinuousFeatureAdapter() {
    }

    public Feature convert(Feature feature) {
        Matcher matcher = NAMED_NUMBER.matcher(feature.getName());
        if (feature.getValue() == 1.0 && matcher.matches()) {
            return new Feature(matcher.group(1), Double.parseDouble(matcher.group(2)));
        }
        return feature;
    }
}
