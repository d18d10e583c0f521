/*
 * Gives static access to one shared NormalizedLevenshtein instance.
 */
package com.dorsadex.vds.nlp.similarity;

import info.debatty.java.stringsimilarity.NormalizedLevenshtein;

/**
 * String similarity measures.
 */
public final class StringSimilarityUtils {

    private static final NormalizedLevenshtein NORMALIZED_LEVENSHTEIN = new NormalizedLevenshtein();

    private StringSimilarityUtils() {
    }

    /**
     * 1 minus the edit distance divided by the longer length: 1 for equal strings, 0 for strings
     * sharing nothing.
     */
    public static double normalizedLevenshtein(String a, String b) {
        // Example: "abc" and "abd" differ by one edit over length 3, giving 1 - 1/3, about 0.667.
        return NORMALIZED_LEVENSHTEIN.similarity(a, b);
    }
}
