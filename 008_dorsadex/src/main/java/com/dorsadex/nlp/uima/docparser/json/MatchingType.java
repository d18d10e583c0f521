/*
 * One constant for each record of a matching pair.
 */
package com.dorsadex.nlp.uima.docparser.json;

/**
 * Side of a matching pair an attribute belongs to.
 */
public enum MatchingType {
    LEFT,
    RIGHT
}
