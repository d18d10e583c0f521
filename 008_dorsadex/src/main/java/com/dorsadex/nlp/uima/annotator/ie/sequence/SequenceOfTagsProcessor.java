/*
 * Takes one map per sequence element, from outcome name to score, and returns one chosen outcome
 * per element in the same order.
 */
package com.dorsadex.nlp.uima.annotator.ie.sequence;

import java.util.List;
import java.util.Map;

/**
 * Chooses one outcome per element of a sequence from the classifier's outcome scores of each
 * element. Implementations need a public no-arg constructor, as they are created by class name.
 */
public interface SequenceOfTagsProcessor {

    List<Outcome> process(List<Map<String, Double>> outcomeScores);
}
