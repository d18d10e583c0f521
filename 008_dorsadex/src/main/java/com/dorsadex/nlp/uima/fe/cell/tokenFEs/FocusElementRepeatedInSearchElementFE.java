/*
 * Counts how often each focus element's trimmed text occurs in the trimmed text of a search
 * element it belongs to, and uses that count as the feature weight. The constructor fixes the
 * search type. onStart walks every search element, asks ElementExtractorUtil.findAllFocusElements
 * for its focus elements, and records one feature per focus element. extract returns that feature,
 * and onComplete clears the map for the next document.
 */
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
 * Computes how many time element occurs in search element with it's real occurrences
 *
 * @param <SEARCH> search element type
 * @param <FOCUS>  focus element type
 */
@FeatureName(FocusElementRepeatedInSearchElementFE.FEATURE_NAME)
public class FocusElementRepeatedInSearchElementFE<SEARCH extends Element, FOCUS extends Element> implements FeatureExtractor<FOCUS> {

    public static final String FEATURE_NAME = "TRIR";
    /**
     * Set once in the constructor and used both to register cache relations and to find the search
     * elements.
     */
    private Class<SEARCH> searchClass;
    private Map<FOCUS, List<Feature>> featureMap = new HashMap<>();

    public FocusElementRepeatedInSearchElementFE(Class<SEARCH> searchClass) {
        this.searchClass = searchClass;
    }

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<FOCUS> focusClass) {
        cacheBuilder.bidirectional(focusClass, searchClass);
    }

    @OnDocumentStart
    @SuppressWarnings("all")
    public void onStart(Document document, Class<FOCUS> focusClass) {
        Collection<SEARCH> searchElements = document.findAll(searchClass);

        searchElements.forEach(searchElement -> {
            String searchText = getTrimmedText(searchElement);
            List<FOCUS> focusElements = ElementExtractorUtil.findAllFocusElements(document, focusClass, searchElement);
            focusElements.forEach(focusElement -> {
                // If a focus element belongs to several search elements, the one processed last
                // decides its feature.
                featureMap.put(focusElement, Collections.singletonList(createCountFeature(focusElement, searchText)));
            });
        });
    }

    @Override
    public Collection<Feature> extract(Document document, FOCUS element) {
        return featureMap.getOrDefault(element, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onComplete() {
        featureMap.clear();
    }


    private Feature createCountFeature(FOCUS focusElement, String searchText) {
        String trimmedText = getTrimmedText(focusElement);
        int countMatches = StringUtils.countMatches(searchText, trimmedText);
        // The count is the weight, not part of the name: focus "ab" in search text "ab xab" gives
        // "TRIR_ab" with weight 2, and an empty focus text gives weight 0.
        return new Feature(FEATURE_NAME + "_" + trimmedText, countMatches);
    }

    private static <T extends Element> String getTrimmedText(T element) {
        return element.getText().trim();
    }
}
