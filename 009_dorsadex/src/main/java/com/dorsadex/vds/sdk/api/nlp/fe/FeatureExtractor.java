/*
 * Receives the whole document along with the focus element, so an extractor can query other
 * elements; it returns any number of features.
 */
package com.dorsadex.vds.sdk.api.nlp.fe;

import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;

/**
 * Computes the features of one focus element of a document.
 */
public interface FeatureExtractor<T extends Element> {

    Collection<Feature> extract(Document document, T element);
}
