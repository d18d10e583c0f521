/*
 * Reports whether a fixed seed was requested; only the presence of the system property counts,
 * whatever its value.
 */
package com.dorsadex.nlp.uima.util.random;

/**
 * A run uses a fixed random seed when the system property "randomSeed" is set; results must then
 * be reproducible.
 */
public class RandomSeed {

    public static final String PARAM_RANDOM_SEED = "randomSeed";

    private RandomSeed() {
    }

    public static boolean isFixedSeed() {
        return System.getProperty(PARAM_RANDOM_SEED) != null;
    }
}
