/*
 * Static helpers for BIESO outcome lists: one normalises a sequence so that only complete B…E runs
 * and S outcomes remain, and the other decides where a run ends. The base chunking class uses
 * both.
 */
package com.dorsadex.nlp.automl.chunking;

import com.dorsadex.nlp.automl.chunking.BaseAutoMLExpandableBiesoChunking.ChunkOutcome;

import java.util.ArrayList;
import java.util.List;

public class BiesoChunkingUtils {
    private BiesoChunkingUtils() {
    }

    /**
     * Returns a list of the same length. Example: B-X, I-X, O becomes O, O, O because the run ends
     * at I; B-X, E-X and S-Y are kept; a stray I-X or E-X becomes O.
     */
    public static List<String> keepOnlyValidOutcomes(List<String> invalidOutcomes) {
        List<String> validOutcomes = new ArrayList(invalidOutcomes.size());

        for(int i = 0; i < invalidOutcomes.size(); ++i) {
            ChunkOutcome current = new ChunkOutcome(invalidOutcomes.get(i));
            if (current.getPrefix() == 'B') {
                // a chunk is kept only if it is closed by an 'E' outcome
                boolean validChunk = true;
                int j = i;
                ChunkOutcome next = current;

                while (true) {
                    ChunkOutcome previous = next;
                    // Past the last outcome, O is assumed so that a run at the end of the list
                    // still terminates.
                    next = new ChunkOutcome(j + 1 == invalidOutcomes.size() ? "O" : invalidOutcomes.get(j + 1));
                    if (isEndOfChunk(previous.getPrefix(), previous.getLabel(), next.getPrefix(), next.getLabel())) {
                        if (previous.getPrefix() != 'E') {
                            validChunk = false;
                        }

                        for(int o = i; o <= j; ++o) {
                            if (validChunk) {
                                validOutcomes.add(invalidOutcomes.get(o));
                            } else {
                                validOutcomes.add("O");
                            }
                        }

                        // Skips the outcomes just emitted; the loop increment then moves to the
                        // next one.
                        i = j;
                        break;
                    }
                    ++j;
                }
            } else if (current.getPrefix() == 'S') {
                validOutcomes.add(invalidOutcomes.get(i));
            } else {
                validOutcomes.add("O");
            }
        }

        return validOutcomes;
    }

    /**
     * A run ends after an E or S, before an O or B, or where the label changes; a following I, E
     * or S with the same label continues it.
     */
    public static boolean isEndOfChunk(char iePrefix, String outcome, char nextIePrefix, String nextOutcome) {
        boolean endOfChunk = iePrefix == 'E' || iePrefix == 'S' || nextIePrefix == 'O' || nextIePrefix == 'B' || !nextOutcome.equals(outcome);
        return endOfChunk;
    }
}
