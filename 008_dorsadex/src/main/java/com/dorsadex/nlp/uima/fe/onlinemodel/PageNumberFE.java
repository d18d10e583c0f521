/*
 * Tags each focus element with a feature naming the page it lies on. onDocumentStart walks every
 * Page, finds the focus elements it covers and stores a one-feature list per element in a map.
 * extract only looks elements up, and onDocumentComplete empties the map. onInit must run first,
 * since it creates the map and registers the covered lookup of focus elements within pages.
 */
package com.dorsadex.nlp.uima.fe.onlinemodel;

import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Page;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.lang.String.format;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;

@FeatureName(PageNumberFE.FEATURE_NAME)
public class PageNumberFE<T extends Element> implements FeatureExtractor<T> {
    public static final String FEATURE_NAME = "pageNumber";

    private Map<T, List<Feature>> focusElementsFeatures;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> focusElementClass) {
        focusElementsFeatures = new HashMap<>();

        cacheBuilder.covered(focusElementClass, Page.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document doc, Class<T> focusElementClass) {
        doc.findAll(Page.class)
                .forEach(
                        page -> {
                            // A page with index 3 yields "pageNumber_3", always with value 1.0.
                            String featureName = format("%s_%d", FEATURE_NAME, page.getPageIndex());

                            // An element covered by several pages keeps the feature of the page
                            // visited last, since put overwrites.
                            doc.findCovered(focusElementClass, page)
                                    .forEach(element ->
                                            focusElementsFeatures.put(element, singletonList(new Feature(featureName, 1D)))
                                    );
                        }
                );
    }

    @Override
    public Collection<Feature> extract(Document doc, T focusElement) {
        // Elements found on no page get an empty list, never null.
        return focusElementsFeatures.getOrDefault(focusElement, emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        // Clearing per document stops elements of one document carrying features into the next.
        focusElementsFeatures.clear();
    }
}
