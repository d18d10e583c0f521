/*
 * Marks every focus element inside a table cell when that cell covers a named entity of the type
 * given to the constructor. onStart scans all cells and stores one shared feature,
 * "CellNer_<type>" with value 1, for each focus element of a matching cell. extract looks it up,
 * and onComplete clears the map for the next document.
 */
package com.dorsadex.nlp.uima.fe.cell.typeFEs;

import com.dorsadex.nlp.uima.util.ElementExtractorUtil;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@DependsOn({Cell.class, NamedEntity.class})
@FeatureName(CellContainsNerFE.FEATURE_NAME)
public class CellContainsNerFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "CellNer";

    private String nerType;

    private Map<T, List<Feature>> featuresMap;

    // The type is compared with equalsIgnoreCase, so "org" and "ORG" select the same entities. The
    // feature name keeps the casing given here.
    public CellContainsNerFE(String nerType) {
        this.nerType = nerType;
        this.featuresMap = new HashMap<>();
    }

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<T> focusClass) {
        // These registrations prepare the coverage lookups that onStart makes through findCovered
        // and ElementExtractorUtil.
        cacheBuilder.covered(focusClass, Cell.class);
        cacheBuilder.covered(NamedEntity.class, Cell.class);
    }

    @OnDocumentStart
    public void onStart(Document document, Class<T> focusClass) {
        // One Feature instance is built per document and shared by every marked element.
        Feature feature = new Feature(buildFeatureName(), 1);

        document.findAll(Cell.class).forEach(cell -> {
            List<NamedEntity> namedEntities = document.findCovered(NamedEntity.class, cell);

            List<NamedEntity> filtered = namedEntities
                    .stream()
                    .filter(ne -> ne.getType().equalsIgnoreCase(nerType))
                    .collect(Collectors.toList());

            // Any single matching entity is enough to mark the whole cell. A cell with no match
            // adds nothing.
            if (!filtered.isEmpty()) {
                List<T> focusElements = ElementExtractorUtil.findAllFocusElements(document, focusClass, cell);
                // A focus element reached from several matching cells is just overwritten with the
                // same value.
                focusElements.forEach(focusElement -> featuresMap.put(focusElement, Collections.singletonList(feature)));
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T focusElement) {
        // Elements outside matching cells get an empty list.
        return featuresMap.getOrDefault(focusElement, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onComplete() {
        featuresMap.clear();
    }

    private String buildFeatureName() {
        return FEATURE_NAME + "_" + nerType;
    }

}
