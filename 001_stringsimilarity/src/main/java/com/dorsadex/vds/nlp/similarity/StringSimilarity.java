/*
 * Defines a string comparison that gives both a distance and a similarity score.
 */
package com.dorsadex.vds.nlp.similarity;

/**
 * Compares two strings: distance 0 means equal, similarity is 1 - distance.
 */
public interface StringSimilarity {

    double distance(String a, String b);

    double similarity(String a, String b);
}
