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

/**
 * Creates from Searched elements (searched by Document.findAll(<Search Class>)) followed features:
 * <p>
 * Single last element in Focus from Focus class F elements covering or covered by Searched elements
 * Feature name would be IsLastInFocus_<Focus Class>_<Search Class>
 * Feature has default value of 1.0
 *
 * @param <SEARCH> - type of elements to search withing document
 * @param <FOCUS>  - type of token elements feature extraction will be performed on (Focus)
 */
@FeatureName(IsLastElementInFocusFE.FEATURE_NAME)
public class IsLastElementInFocusFE<SEARCH extends Element, FOCUS extends Element> implements FeatureExtractor<FOCUS> {

    public static final String FEATURE_NAME = "IsLastInFocus";
    private static final String UNDERSCORE = "_";

    private Class<SEARCH> searchClass;

    /**
     * Per-document map from each chosen focus element to its one feature. Emptied at document
     * complete.
     */
    private Map<FOCUS, List<Feature>> focusElementFeatures;

    /**
     * Feature extractor constructor.
     *
     * @param searchClass what element class to search for
     */
    public IsLastElementInFocusFE(Class<SEARCH> searchClass) {
        this.searchClass = searchClass;
    }

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<FOCUS> focusClass) {
        focusElementFeatures = new HashMap<>();
        // Both lookups are registered because focus elements count whether they lie inside the
        // search element or enclose it.
        cacheBuilder.covered(focusClass, searchClass);
        cacheBuilder.covering(searchClass, focusClass);
    }

    @OnDocumentStart
    public void documentStart(Document document, Class<FOCUS> clazz) {
        // Each search element marks at most one focus element. A focus element picked by several
        // search elements keeps one entry, because later puts replace earlier ones.
        document.findAll(searchClass).forEach(searchElement -> {
            List<FOCUS> focusElements = ElementExtractorUtil.findFocusElementsCoveredOrCoveringByElement(document, clazz, searchElement);
            // the last focus element found for the search element gets the feature
            if (!focusElements.isEmpty()) {
                // The index is size minus one, so a list of 3 picks position 2. The empty check
                // above avoids index -1.
                int index = focusElements.size() - 1;
                FOCUS focusElement = focusElements.get(index);
                // The name uses the focus class passed in, not the element's runtime class. A
                // Token focus with a Cell search class gives "IsLastInFocus_Token_Cell".
                focusElementFeatures.put(focusElement, Collections.singletonList(new Feature(String.join(UNDERSCORE,
                        FEATURE_NAME, clazz.getSimpleName(), searchClass.getSimpleName()), 1.0)));
            }
        });

    }

    @Override
    public Collection<Feature> extract(Document document, FOCUS token) {
        // Focus elements never picked get an empty collection, never null.
        return focusElementFeatures.getOrDefault(token, Collections.emptyList());
    }

    @OnDocumentComplete
    public void documentComplete() {
        focusElementFeatures.clear();
    }

    private String buildFeatureName(Class<FOCUS> focusElementClass) {
        return String.join(UNDERSCORE, FEATURE_NAME, focusElementClass.getSimpleName(), searchClass.getSimpleName());
    }
}
