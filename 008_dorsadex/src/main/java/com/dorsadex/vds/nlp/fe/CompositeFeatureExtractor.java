/*
 * Lets an extractor expose the child extractors it depends on, typed on an element type S that may
 * differ from its own T.
 */
package com.dorsadex.vds.nlp.fe;

import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;

/**
 * A feature extractor built on other extractors; their lifecycle methods run before its own.
 */
public interface CompositeFeatureExtractor<T extends Element, S extends Element> extends FeatureExtractor<T> {

    Collection<FeatureExtractor<S>> getChildrenFeatureExtractors();
}
