/*
 * Caches the covering relation between two element types in Guava TreeMultimaps whose keys and
 * values are ordered by begin offset, then end offset, then id. The IndexType given to the
 * constructor decides which direction is built and filled by put. reverseMap later derives the
 * missing direction from the filled one and marks the entry BIDIRECTIONAL; until then the getter
 * for the unbuilt direction returns null.
 */
package com.dorsadex.vds.nlp.uima.model.cache;

import com.google.common.collect.SetMultimap;
import com.google.common.collect.TreeMultimap;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.IndexType;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Comparator;

/**
 * Cache entry for an {@link com.dorsadex.vds.sdk.api.nlp.fe.annotation.Index}.
 * Contains cached index data and element comparator.
 */
public class IndexCacheEntry<T extends Element, S extends Element> {

    private TreeMultimap<T, S> coveringIndex;
    private TreeMultimap<S, T> coveredIndex;
    private IndexType indexType;
    private Comparator<Element> elementComparator;

    public IndexCacheEntry(final IndexType indexType) {
        coveringIndex = null;
        coveredIndex = null;
        // Elements equal on begin, end and id count as one key or value, so a second such element
        // is dropped from a value set. Example: spans 0–5, 0–7 and 2–3 sort in that order.
        elementComparator = Comparator
                                    .comparingInt(Element::getBegin)
                                    .thenComparingInt(Element::getEnd)
                                    .thenComparing(Element::getId);

        this.indexType = indexType;
        // COVERED builds coveringIndex, keyed by the covering element; COVERING builds
        // coveredIndex, keyed by the covered one.
        if (indexType == IndexType.COVERED || indexType == IndexType.BIDIRECTIONAL) {
            coveringIndex = TreeMultimap.create(elementComparator, elementComparator);
        }
        if (indexType == IndexType.COVERING || indexType == IndexType.BIDIRECTIONAL) {
            coveredIndex = TreeMultimap.create(elementComparator, elementComparator);
        }
    }

    public void put(final T element, final S covered) {
        // A pair with either side null is ignored without error.
        if (covered == null || element == null) {
            return;
        }
        if (indexType == IndexType.COVERED || indexType == IndexType.BIDIRECTIONAL) {
            coveringIndex.put(element, covered);
        }
        if (indexType == IndexType.COVERING || indexType == IndexType.BIDIRECTIONAL) {
            coveredIndex.put(covered, element);
        }
    }

    /**
     * On a BIDIRECTIONAL entry both maps already exist, so only the type assignment at the end
     * runs.
     */
    public void reverseMap() {
        if (indexType == IndexType.COVERED) {
            coveredIndex = TreeMultimap.create(elementComparator, elementComparator);
            coveringIndex.asMap().entrySet().forEach(entry -> entry.getValue().forEach(element -> coveredIndex.put(element, entry.getKey())));
        }
        if (indexType == IndexType.COVERING) {
            coveringIndex = TreeMultimap.create(elementComparator, elementComparator);
            coveredIndex.asMap().entrySet().forEach(entry -> entry.getValue().forEach(element -> coveringIndex.put(element, entry.getKey())));
        }
        indexType = IndexType.BIDIRECTIONAL;
    }

    public SetMultimap<T, S> getCoveringIndex() {
        return coveringIndex;
    }

    public SetMultimap<S, T> getCoveredIndex() {
        return coveredIndex;
    }

    public IndexType getIndexType() {
        return indexType;
    }
}
