/*
 * Counts the searchClass elements covered by each focus element and puts that count into the
 * feature name, e.g. TotalNumberOfCoveredAnnotationsInDocument=3 with value 1.0. It keeps no
 * per-document state and does all of its work in extract.
 */
package com.dorsadex.nlp.uima.fe.document;

import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * find total number of annotations in document for specified range
 */
@FeatureName(TotalNumberOfCoveredElementsFE.FEATURE_NAME)
public class TotalNumberOfCoveredElementsFE<S extends Element, F extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "TotalNumberOfCoveredAnnotationsInDocument";
    private Class<S> searchClass;

    public TotalNumberOfCoveredElementsFE(Class<S> searchClass) {
        this.searchClass = searchClass;
    }

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<F> focusElement){
        // Registers the coverage lookup between searchClass and the focus type that extract later
        // queries.
        cacheBuilder.covered(searchClass, focusElement);
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        List annotations = document.findCovered(searchClass, element);
        // An element that covers none of them gets no feature rather than a count of zero.
        if (!annotations.isEmpty()) {
            return Collections.singletonList(
                    new Feature(FEATURE_NAME + "=" + annotations.size(), 1.0));
        }
        return Collections.emptyList();
    }
}
