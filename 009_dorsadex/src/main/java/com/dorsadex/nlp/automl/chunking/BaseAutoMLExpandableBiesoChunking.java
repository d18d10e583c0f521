/*
 * Converts between labelled chunks and per-sub-chunk BIESO outcome strings, in both directions.
 * createOutcomes maps each chunk onto the sub-chunks it covers, or onto the nearest partial
 * overlaps when it covers none. It widens that set with expandToNeighbors and tags it S for one
 * sub-chunk, or B, I…, E for several, leaving every other sub-chunk O. createChunks first cleans
 * the outcome list with BiesoChunkingUtils, then uses findChunkEnd to find each run and builds one
 * chunk per run through a descriptor and a reflective constructor. Subclasses supply the label
 * suffix, descriptor and constructor, and must set subChunkClass.
 */
package com.dorsadex.nlp.automl.chunking;

import com.google.common.collect.ComparisonChain;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Base class for {@link AutoMLChunking} that use BIESO outcome strings for sub-chunks
 * and expand chunks to neighboring sub-chunks as appropriate.
 */
public abstract class BaseAutoMLExpandableBiesoChunking<S extends Element, C extends Element>
implements AutoMLChunking<String, S, C> {
    protected Class<? extends C> chunkClass;
    /**
     * Type looked up in the document to find a chunk's sub-chunks; it must be assigned before
     * createOutcomes is called.
     */
    protected Class<? extends S> subChunkClass;

    @Override
    public List<String> createOutcomes(Document document, List<S> subChunks, List<C> chunks) {
        // Sub-chunks are hash keys here, so lookups depend on S's equals and hashCode; when two
        // chunks share a sub-chunk, the later chunk's outcome overwrites the earlier one.
        Map<S, String> chunkMap = this.getSubChunkToOutcomeMap(document, chunks);
        return subChunks.stream().map((subchunk) -> {
            String output;
            // Sub-chunks that no chunk reached get O, so the result has one entry per input
            // sub-chunk, in the same order.
            if ((output = chunkMap.get(subchunk)) != null) {
                return output;
            } else {
                return "O";
            }
        }).collect(Collectors.toList());
    }

    @Override
    public List<C> createChunks(Document document, List<S> subChunks, List<String> outcomes) {
        // The cleaned list has the same length as the input, with malformed runs replaced by O, so
        // the check below compares the sub-chunk count with the raw outcome count.
        List<String> validOutcomes = BiesoChunkingUtils.keepOnlyValidOutcomes(outcomes);
        int numSubchunks = subChunks.size();
        int numOutcomes = validOutcomes.size();
        if (numSubchunks != numOutcomes) {
            throw new IllegalArgumentException(String.format("expected the same number of sub-chunks (%d) as outcome s(%d)", numSubchunks, numOutcomes));
        } else {
            List<ChunkOutcome> parsedOutcomes = validOutcomes.stream().map(ChunkOutcome::new).collect(Collectors.toList());
            // This O sentinel sits past the real outcomes so findChunkEnd can always read a next
            // outcome; the loop stops before it, so it never opens a chunk.
            parsedOutcomes.add(new ChunkOutcome("O"));
            List<C> newChunks = new ArrayList();

            ChunkOutcome outcome;
            for(int i = 0; i < numOutcomes; ++i) {
                // After cleaning, any non-O outcome here opens a run, either a lone S or a B.
                // Example: O, B-X, I-X, E-X, S-Y gives one chunk over sub-chunks 1 to 3 labelled X
                // and one over sub-chunk 4 labelled Y.
                if ((outcome = parsedOutcomes.get(i)).prefix != 'O') {
                    int j = this.findChunkEnd(i, parsedOutcomes);
                    // The span runs from the first sub-chunk's begin to the last one's end, and
                    // the descriptor gets the run's opening B or S outcome, which supplies the
                    // label.
                    newChunks.add(this.createChunk(document, this.createChunkDescriptor(subChunks.get(i).getBegin(), subChunks.get(j).getEnd(), outcome, subChunks.get(j))));
                    // Setting i to j, followed by the loop increment, resumes at the first outcome
                    // after the run.
                    i = j;
                }
            }

            return newChunks;
        }
    }

    protected Map<S, String> getSubChunkToOutcomeMap(Document document, List<C> chunks) {
        Map<S, String> chunkMap = new HashMap();

        for (C chunk : chunks) {
            String outcomeSuffix = this.getOutcomeSuffix(chunk);
            @SuppressWarnings("unchecked")
            Class<S> subChunkClass = (Class<S>) this.subChunkClass;
            // Sub-chunks covered by the chunk go into a deque so that overlaps and neighbours can
            // be added at either end.
            Deque<S> relevantSubChunks = new LinkedList(document.findCovered(subChunkClass, chunk));
            // When no sub-chunk is covered, the method falls back to two partial overlaps. The
            // first is the latest-ending sub-chunk whose end lies after the chunk's begin and at
            // or before its end. The second is the sub-chunk that straddles the chunk's end.
            if (relevantSubChunks.isEmpty()) {
                Optional<S> endOverlappingSubchunk = document.findAll(subChunkClass).stream().filter((s) -> {
                    return s.getEnd() > chunk.getBegin() && s.getEnd() <= chunk.getEnd();
                }).sorted(Comparator.comparingInt(Element::getEnd).reversed()).findFirst();
                Optional<S> beginOverlappingSubchunk = document.findAll(subChunkClass).stream().filter((s) -> {
                    return s.getBegin() < chunk.getEnd() && s.getEnd() > chunk.getEnd();
                }).sorted((x, y) -> {
                    // Earliest begin comes first; on equal begins the larger end wins because the
                    // end comparison is reversed.
                    return ComparisonChain.start().compare(x.getBegin(), y.getBegin()).compare(y.getEnd(), x.getEnd()).result();
                }).findFirst();
                endOverlappingSubchunk.ifPresent(relevantSubChunks::addFirst);
                beginOverlappingSubchunk.ifPresent(relevantSubChunks::addLast);
            }

            // With no sub-chunk found the chunk adds no outcomes, which also keeps an empty deque
            // away from expandToNeighbors.
            List<S> finalSubChunks = relevantSubChunks.isEmpty() ? Collections.emptyList() : expandToNeighbors(document, subChunkClass, chunk, relevantSubChunks);
            int numSubChunks;
            if ((numSubChunks = finalSubChunks.size()) == 1) {
                // The suffix is appended right after the prefix and ChunkOutcome later drops two
                // characters, so getOutcomeSuffix should start with a one-character separator such
                // as '-' for the label to survive a round trip.
                chunkMap.put(finalSubChunks.get(0), "S" + outcomeSuffix);
            } else {
                // Example: three sub-chunks with suffix -X become B-X, I-X, E-X; two become B-X,
                // E-X.
                for(int i = 0; i < numSubChunks; ++i) {
                    S subChunk = finalSubChunks.get(i);
                    String subchunkPrefix;
                    if (i == 0) {
                        subchunkPrefix = "B";
                    } else if (i == numSubChunks - 1) {
                        subchunkPrefix = "E";
                    } else {
                        subchunkPrefix = "I";
                    }

                    chunkMap.put(subChunk, subchunkPrefix + outcomeSuffix);
                }
            }
        }

        return chunkMap;
    }

    /**
     * Label part of each outcome, appended to its BIESO prefix.
     */
    protected abstract String getOutcomeSuffix(C chunk);

    /**
     * Describes a chunk spanning begin to end; outcome is the run's opening B or S entry and
     * lastSubChunk is the run's final sub-chunk.
     */
    protected abstract Element.ElementDescriptor createChunkDescriptor(int begin, int end, ChunkOutcome outcome, S lastSubChunk);

    /**
     * Must return a constructor taking a Document and then the descriptor, because createChunk
     * invokes it with exactly those two arguments.
     */
    protected abstract Constructor getChunkClassConstructor(Element.ElementDescriptor descriptor);

    /**
     * Generic form of the sub-chunk lookup in getSubChunkToOutcomeMap: covered elements, else the
     * two partial overlaps, then widened by expandToNeighbors.
     */
    private <T extends Element> List<T> findChunkElements(Document document, Class<T> elementClass, Element context) {
        List<T> elements = document.findCovered(elementClass, context);
        Deque<T> chunkElements = new LinkedList(elements);
        if (elements.isEmpty()) {
            Optional<T> overlappingStart = findEndingWithin(document, context, elementClass);
            Optional<T> overlappingEnd = findOverlappingEnd(document, context, elementClass);
            overlappingStart.ifPresent(chunkElements::addFirst);
            overlappingEnd.ifPresent(chunkElements::addLast);
        }

        return chunkElements.isEmpty() ? Collections.emptyList() : expandToNeighbors(document, elementClass, context, chunkElements);
    }

    /**
     * Grows the deque outward one neighbour at a time. It prepends the previous element while that
     * element ends after the context begins, and appends the next while it begins before the
     * context ends. Example: for a context from 10 to 20, a previous element ending at 11 is
     * added, one ending at 5 is not. The deque must be non-empty; it is modified in place and then
     * copied into the returned list.
     */
    private static <T extends Element> List<T> expandToNeighbors(Document document, Class<T> elementClass, Element context, Deque<T> overlappingElements) {
        List<T> neighbors;
        while(!(neighbors = document.findPrevious(elementClass, overlappingElements.getFirst(), 1)).isEmpty() && neighbors.get(0).getEnd() > context.getBegin()) {
            overlappingElements.addFirst(neighbors.get(0));
        }

        while(!(neighbors = document.findNext(elementClass, overlappingElements.getLast(), 1)).isEmpty() && neighbors.get(0).getBegin() < context.getEnd()) {
            overlappingElements.addLast(neighbors.get(0));
        }

        return new ArrayList(overlappingElements);
    }

    /**
     * Picks the element that straddles the context's end, beginning before it and ending after it;
     * earliest begin wins, and the longest wins on ties.
     */
    private static <T extends Element> Optional<T> findOverlappingEnd(Document document, Element context, Class<T> elementClass) {
        return document.findAll(elementClass).stream().filter((element) -> {
            return element.getBegin() < context.getEnd() && element.getEnd() > context.getEnd();
        }).sorted((x, y) -> {
            return ComparisonChain.start().compare(x.getBegin(), y.getBegin()).compare(y.getEnd(), x.getEnd()).result();
        }).findFirst();
    }

    /**
     * Picks the element whose end lies after the context's begin and no later than its end,
     * choosing the one that ends last.
     */
    private static <T extends Element> Optional<T> findEndingWithin(Document document, Element context, Class<T> elementClass) {
        return document.findAll(elementClass).stream().filter((element) -> {
            return element.getEnd() > context.getBegin() && element.getEnd() <= context.getEnd();
        }).sorted(Comparator.comparingInt(Element::getEnd).reversed()).findFirst();
    }

    /**
     * Returns the index of the last outcome in the run starting at chunkStart. The appended O
     * sentinel always stops the loop before reaching it, so the result is a valid sub-chunk index.
     */
    private int findChunkEnd(int chunkStart, List<ChunkOutcome> outcomes) {
        int i = chunkStart;
        boolean endOfChunk = false;

        while (!endOfChunk && i < outcomes.size() - 1) {
            ChunkOutcome current = outcomes.get(i);
            ChunkOutcome next = outcomes.get(i + 1);
            endOfChunk = BiesoChunkingUtils.isEndOfChunk(current.prefix, current.label, next.prefix, next.label);
            if (!endOfChunk) {
                ++i;
            }
        }

        return i;
    }

    /**
     * Same test as BiesoChunkingUtils.isEndOfChunk.
     */
    private static boolean isEndOfChunk(char iePrefix, String outcome, char nextIePrefix, String nextOutcome) {
        return iePrefix == 'E' || iePrefix == 'S' || nextIePrefix == 'O' || nextIePrefix == 'B' || !nextOutcome.equals(outcome);
    }

    /**
     * Reflection failures are rethrown wrapped in SdkException; the cast to C is unchecked, so the
     * constructor must produce a C.
     */
    private C createChunk(Document document, Element.ElementDescriptor descriptor) {
        Constructor constructor = this.getChunkClassConstructor(descriptor);

        try {
            return (C) constructor.newInstance(document, descriptor);
        } catch (InvocationTargetException | IllegalAccessException | InstantiationException e) {
            throw new SdkException(e);
        }
    }

    /** Outcome split into its BIESO prefix character and the label following the "X-" separator. */
    static class ChunkOutcome {
        char prefix;
        String label;

        /**
         * Example: B-PER gives prefix B and label PER. Strings shorter than two characters get an
         * empty label, and an empty string fails at charAt.
         */
        ChunkOutcome(String outcome) {
            this.prefix = outcome.charAt(0);
            this.label = outcome.length() < 2 ? "" : outcome.substring(2);
        }

        char getPrefix() {
            return prefix;
        }

        String getLabel() {
            return label;
        }
    }
}
