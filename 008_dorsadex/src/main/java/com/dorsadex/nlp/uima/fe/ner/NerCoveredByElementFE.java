/*
 * Flags focus elements that cover a named entity and, separately, whether that entity is the
 * document's last one. onDocumentStart collects every named entity in the span from 0 to the end
 * of the document text. extract compares the element's first covered entity against the end of
 * that list, and onDocumentComplete clears the list.
 */
package com.dorsadex.nlp.uima.fe.ner;

import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * The {@code NerCoveredByElementFE} is SDK FeatureExtractor
 * that extracts and creates features from NamedEntities.
 */
@FeatureName(NerCoveredByElementFE.NEM_FEATURE_NAME)
public class NerCoveredByElementFE<T extends Element> implements FeatureExtractor<T> {

    public static final String NEM_FEATURE_NAME = "named_entity_ann";

    public static final String NAMED_ENTITY_IS_LAST = "named_entity_is_last";

    /**
     * Holds the whole document's named entities in the order findCovered returns them; "last"
     * means last in that order.
     */
    private transient List<NamedEntity> allNamedEntities = new ArrayList<>();

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> focusElement) {
        cacheBuilder.covered(NamedEntity.class, focusElement);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusElement) {
        allNamedEntities = document.findCovered(
                NamedEntity.class, 0, document.getText().length()
        );
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        List<Feature> features = new ArrayList<>();
        // Only the first covered entity is considered, so later entities in the same element never
        // trigger named_entity_is_last.
        final Optional<NamedEntity> namedEntity = document.findCovered(NamedEntity.class, element).stream().findFirst();

        if (namedEntity.isPresent()) {
            features.add(new Feature(NEM_FEATURE_NAME, 1.0));

            // Both features can be returned together, so the list holds zero, one or two features.
            if (allNamedEntities.get(allNamedEntities.size() - 1).equals(namedEntity.get())) {
                features.add(new Feature(NAMED_ENTITY_IS_LAST, 1.0));
            }
        }

        return features;
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        allNamedEntities.clear();
    }
}
