/*
 * Updates the scores of the given chunks in place and returns the same list. Each chunk is checked
 * against every focus element, so the work grows with the number of chunks times the number of
 * elements.
 */
package com.dorsadex.nlp.uima.annotator.util;

import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.nlp.uima.annotator.ie.sequence.Outcome;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;

/**
 * Scores each chunk with the mean outcome score of the focus elements it covers (focus elements and
 * outcomes are paired by position). A chunk covering none keeps its score.
 */
public class ChunkScoreCalculator<F extends Element, C extends Chunk> {

    private final List<C> chunks;
    private final List<F> focusElements;
    private final List<Outcome> outcomes;

    public ChunkScoreCalculator(List<C> chunks, List<F> focusElements, List<Outcome> outcomes) {
        this.chunks = chunks;
        this.focusElements = focusElements;
        this.outcomes = outcomes;
    }

    public List<C> calculateChunksScore() {
        for (C chunk : chunks) {
            double sum = 0;
            int count = 0;
            // Pairing stops at the end of the shorter list. Only elements lying wholly inside the
            // chunk's begin and end count.
            for (int i = 0; i < focusElements.size() && i < outcomes.size(); i++) {
                F element = focusElements.get(i);
                if (element.getBegin() >= chunk.getBegin() && element.getEnd() <= chunk.getEnd()) {
                    sum += outcomes.get(i).getScore();
                    count++;
                }
            }
            if (count > 0) {
                // Example: a chunk from 10 to 20, covering tokens 10–14 scored 0.8 and 15–20
                // scored 0.6, gets 0.7.
                chunk.setScore(sum / count);
            }
        }
        return chunks;
    }
}
