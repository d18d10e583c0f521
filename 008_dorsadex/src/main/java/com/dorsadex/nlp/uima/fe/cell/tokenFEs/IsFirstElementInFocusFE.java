package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

import com.dorsadex.nlp.uima.util.ElementExtractorUtil;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Creates from Searched elements (searched by Document.findAll(<Search Class>)) followed features:
 * <p>
 * 1st from found ones is Focus element covering OR being covered by the Search element.
 * Feature name would be Is1stInFocus_<Focus Element Class>_<Search Class>
 * Feature has default value of 1.0
 *
 * @param <F> - type of token elements feature extraction will be performed on (Focus)
 * @param <S> - type of elements to search withing Document, checks if found is covered/covering Focus
 */
@FeatureName(IsFirstElementInFocusFE.FEATURE_NAME)
public class IsFirstElementInFocusFE<F extends Element, S extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "Is1stInFocus";
    private static final String FEATURE_NAME_DELIMITER = "_";

    private Class<S> searchClass;

    /**
     * Per-document map from each chosen focus element to its one feature. It is filled at document
     * start and emptied at document complete, so it holds entries for the current document only.
     */
    private Map<F, List<Feature>> featuresMap;

    /**
     * Feature extractor constructor
     *
     * @param searchClass what element class to search
     */
    public IsFirstElementInFocusFE(Class<S> searchClass) {
        this.searchClass = searchClass;
    }

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<F> focusClass) {
        featuresMap = new HashMap<>();
        // Both lookups are registered because focus elements count whether they lie inside the
        // search element or enclose it.
        cacheBuilder.covered(focusClass, searchClass);
        cacheBuilder.covering(searchClass, focusClass);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<F> focusClass) {
        //look for searchClass elements in doc
        document.findAll(searchClass).forEach(searchInstance ->
                //Get sorted in Focus elements covered/covering instance
                ElementExtractorUtil.findFocusElementsCoveredOrCoveringByElement(document, focusClass, searchInstance)
                        .stream().limit(1).forEach(focusElement -> featuresMap.put(focusElement
                        , Collections.singletonList(new Feature(StringUtils.join(FEATURE_NAME, FEATURE_NAME_DELIMITER
                        , focusElement.getClass().getSimpleName(), FEATURE_NAME_DELIMITER
                        , searchClass.getSimpleName()), 1.0)))));
    }

    /**
     * @param document Document for features to extract
     * @param focus    Current Focus element to check if features are applicable
     * @return features collected for the focus element, or an empty collection
     */
    @Override
    public Collection<Feature> extract(Document document, F focus) {
        // Focus elements never picked get an empty collection, never null.
        return featuresMap.getOrDefault(focus, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        // Clearing keeps features from one document out of the next.
        featuresMap.clear();
    }

    private String buildFeatureName(F focusElement) {
        return StringUtils.join(FEATURE_NAME, FEATURE_NAME_DELIMITER, focusElement.getClass().getSimpleName()
                , FEATURE_NAME_DELIMITER, searchClass.getSimpleName());
    }
}
