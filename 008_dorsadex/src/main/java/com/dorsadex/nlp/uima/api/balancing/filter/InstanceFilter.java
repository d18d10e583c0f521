/*
 * Implementations decide whether they edit the given list in place or return a new one.
 */
package com.dorsadex.nlp.uima.api.balancing.filter;

import cc.mallet.types.InstanceList;

/**
 * Selects instances of a training set.
 */
public interface InstanceFilter {

    InstanceList filter(InstanceList instances);
}
