/*
 * Marks a focus element when the named entity found for it is one of the price entities picked
 * across the whole document. onDocumentStart gathers every entity of type "price" (any case),
 * hands the list to the inherited getNersWithMaxPrice and stores what it returns. extract looks up
 * the focus element's entity through the inherited getFocusNer and emits the single feature only
 * if that entity was stored. The set lives for one document, is created in onInit and cleared in
 * onDocumentComplete.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@DependsOn(NamedEntity.class)
@FeatureName(IsLargestPriceInDocumentFE.FEATURE_NAME)
public class IsLargestPriceInDocumentFE<T extends Element> extends BaseIsLargestPriceInElementFE<T> {


    public final static String FEATURE_NAME = "ILPID";
    private static Feature EXTRACTED_FEATURE = new Feature(FEATURE_NAME, 1.0);

    private transient Set<NamedEntity> featureElementsSet;

    @OnInit
    public void onInit(CacheBuilder builder, Class<T> typeClass) {
        featureElementsSet = new HashSet<>();
        builder.covering(typeClass, NamedEntity.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> typeClass) {
        // The list is empty when the document has no price entity; whatever the inherited method
        // returns for it is still added.
        List<NamedEntity> priceNers = document.findAll(NamedEntity.class).stream()
                .filter(ne -> "price".equalsIgnoreCase(ne.getType()))
                .collect(Collectors.toList());
        featureElementsSet.addAll(getNersWithMaxPrice(priceNers));
    }

    @Override
    public Collection<Feature> extract(Document document, T focus) {
        return getFocusNer(document, focus)
                .filter(ne -> featureElementsSet.contains(ne))
                .map(ne -> Collections.singletonList(EXTRACTED_FEATURE))
                .orElse(Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureElementsSet.clear();
    }

}
