/*
 * Fluent registry of covered/covering type pairs; each method returns a CacheBuilder, so
 * registrations can be chained.
 */
package com.dorsadex.vds.sdk.api.nlp.cache;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

/**
 * Collects the covered/covering lookups a component will make, so the document can index them.
 */
public interface CacheBuilder {

    /**
     * All three methods take the covered type first and the covering type second.
     */
    CacheBuilder bidirectional(Class<? extends Element> covered, Class<? extends Element> covering);

    CacheBuilder covered(Class<? extends Element> covered, Class<? extends Element> covering);

    CacheBuilder covering(Class<? extends Element> covered, Class<? extends Element> covering);
}
