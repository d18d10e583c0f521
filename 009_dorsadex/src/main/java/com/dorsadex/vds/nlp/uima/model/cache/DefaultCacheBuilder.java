/*
 * Collects IndexData entries that say which covered/covering element-type pairs should be cached
 * and in which direction. The covered, covering and bidirectional methods each resolve both
 * classes through AutoMLElementFactory.findGenericElementType, record one entry with the matching
 * IndexType and return the builder for chaining. addIndexData merges a given set of entries after
 * filling its Element placeholders, and everything accumulates in one set read back through
 * getIndexes.
 */
package com.dorsadex.vds.nlp.uima.model.cache;

import com.dorsadex.document.elements.AutoMLElementFactory;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.IndexType;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.HashSet;
import java.util.Set;

/**
 * Default implementation of the factory to build cache entry indices.
 */
public class DefaultCacheBuilder implements CacheBuilder {

    /**
     * Indexes, prepared for generating cache entries.
     */
    private Set<IndexData> indexes = new HashSet<>();

    /*
     * (non-Javadoc)
     * @see com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder#bidirectional(java.lang.Class, java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public DefaultCacheBuilder bidirectional(final Class<? extends Element> covered, final Class<? extends Element> covering) {
        // The set relies on IndexData equality, so registering the same pair and type twice keeps
        // one entry, while the same pair with a different IndexType is a separate entry.
        indexes.add(new IndexData(
                AutoMLElementFactory.getInstance().findGenericElementType(covered),
                AutoMLElementFactory.getInstance().findGenericElementType(covering),
                IndexType.BIDIRECTIONAL));

        return this;
    }

    /*
     * (non-Javadoc)
     * @see com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder#covered(java.lang.Class, java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public DefaultCacheBuilder covered(final Class<? extends Element> covered, final Class<? extends Element> covering) {
        indexes.add(new IndexData(
                AutoMLElementFactory.getInstance().findGenericElementType(covered),
                AutoMLElementFactory.getInstance().findGenericElementType(covering),
                IndexType.COVERED));

        return this;
    }

    /*
     * (non-Javadoc)
     * @see com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder#covering(java.lang.Class, java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public DefaultCacheBuilder covering(final Class<? extends Element> covered, final Class<? extends Element> covering) {
        indexes.add(new IndexData(
                AutoMLElementFactory.getInstance().findGenericElementType(covered),
                AutoMLElementFactory.getInstance().findGenericElementType(covering),
                IndexType.COVERING));

        return this;
    }

    /**
     * Example: with type resolving to R, an entry covered = Element.class, covering = C becomes
     * covered = R, covering = C; entries naming concrete classes on both sides pass through
     * unchanged.
     */
    public void addIndexData(final Set<IndexData> newIndexes, Class<? extends Element> type) {
        Class<? extends Element> elementType = AutoMLElementFactory.getInstance().findGenericElementType(type);
        // generic Element placeholders are replaced by the concrete element type
        for (IndexData data : newIndexes) {
            // Entries are changed in place, so the caller's set holds the replaced classes
            // afterwards as well.
            IndexData indexData;
            if ((indexData = data).getCovered() == Element.class) {
                indexData.setCovered(elementType);
            }
            if (indexData.getCovering() == Element.class) {
                indexData.setCovering(elementType);
            }
        }

        // Replacement has to happen before this addAll, because IndexData hashes on its class
        // fields and an entry changed after insertion would sit in the wrong bucket of indexes.
        indexes.addAll(newIndexes);
    }

    public Set<IndexData> getIndexes() {
        return indexes;
    }
}
