/*
 * Marks a focus element when it and a related searchClass element each hold exactly one named
 * entity of the configured type, and that entity is the same one. onStart does all the work before
 * extraction. It goes through each searchClass element with its covered named entities and keeps
 * only those with a single match, then checks every focus element covering or covered by that
 * element. extract only reads the resulting map, which onComplete clears after each document.
 */
package com.dorsadex.nlp.uima.fe.ner;

import com.dorsadex.nlp.uima.util.ElementExtractorUtil;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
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

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * The {@code IsTheOnlyNerInFocusElementFE}
 * service class extracts whether an element has the only occurrence of NameEntity within a focus element.
 */
@DependsOn(NamedEntity.class)
@FeatureName(IsTheOnlyNerInFocusElementFE.FEATURE_NAME)
public class IsTheOnlyNerInFocusElementFE<S extends Element, F extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "IsOnlyNerInF";
    private static final String UNDERSCORE = "_";

    private String nerType;
    private Class<S> searchClass;

    /**
     * Maps marked focus elements to their feature; elements absent from the map get no feature.
     */
    private Map<F, List<Feature>> features = new HashMap<>();

    public IsTheOnlyNerInFocusElementFE(String nerType, Class<S> searchClass) {
        this.nerType = nerType;
        this.searchClass = searchClass;
    }

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<F> focusElement) {
        cacheBuilder.covered(searchClass, NamedEntity.class);
        cacheBuilder.bidirectional(focusElement, NamedEntity.class);
    }

    @OnDocumentStart
    public void onStart(Document document, Class<F> focusElement) {
        // A single Feature instance is shared by every marked element, because its name and value
        // never vary within one extractor.
        final Feature feature = new Feature(buildFeatureName(), 1d);

        document.findAllCovered(searchClass, NamedEntity.class).forEach((searchElement, nerTypes) -> {
            // Type names are compared ignoring case; limit(2) is enough to tell exactly one match
            // apart from several.
            final List<NamedEntity> filteredNers = nerTypes.stream()
                    .filter(ne -> nerType.equalsIgnoreCase(ne.getType()))
                    .limit(2)
                    .collect(Collectors.toList());
            if (filteredNers.size() != 1) {
                return;
            }

            final List<F> focusElements = ElementExtractorUtil.findAllFocusElementsCoveringOrCovered(document, focusElement, searchElement);
            focusElements.forEach(fElement -> {
                final List<NamedEntity> fileteredNes = ElementExtractorUtil.findFocusElementsCoveringOrCoveredByElement(document, NamedEntity.class, fElement).stream()
                        .filter(ne -> nerType.equalsIgnoreCase(ne.getType()))
                        .limit(2)
                        .collect(Collectors.toList());

                // Example: a search element holding one entity of the type, next to a focus
                // element that holds only that same entity, gets the feature. A second entity of
                // that type in the focus element blocks it.
                if (fileteredNes.size() == 1 && fileteredNes.containsAll(filteredNers)) {
                    features.put(fElement, Collections.singletonList(feature));
                }
            });
        });
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        return features.getOrDefault(element, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onComplete() {
        features.clear();
    }

    private String buildFeatureName() {
        // Concatenates with no separator other than the explicit underscores, e.g. nerType org and
        // searchClass Cell give IsOnlyNerInF_org_Cell.
        return StringUtils.join(new String[]{FEATURE_NAME, UNDERSCORE, nerType, UNDERSCORE, searchClass.getSimpleName()});
    }
}
