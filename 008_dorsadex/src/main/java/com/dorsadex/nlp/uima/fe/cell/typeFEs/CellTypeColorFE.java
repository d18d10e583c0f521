/*
 * Marks a focus element that sits in a table cell and covers a named entity of type "color",
 * compared ignoring case. onInit creates the map and registers the coverage caches.
 * onDocumentStart walks every cell, checks each focus element separately, and stores one shared
 * feature for each element that matches. extract returns the stored list or an empty one, and
 * onDocumentComplete clears the map.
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

@FeatureName(value = CellTypeColorFE.FEATURE_NAME)
@DependsOn({Cell.class, NamedEntity.class})
public class CellTypeColorFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "CllTpClr";

    private static final Feature EXISTING_FEATURE = new Feature(FEATURE_NAME, 1.0);

    private Map<T, List<Feature>> focusedElementsFeatures;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> focusClass) {
        focusedElementsFeatures = new HashMap<>();

        //required in order to get focus elements for covering cell
        cacheBuilder.covered(focusClass, Cell.class);

        //required in order to determine if focus element is inside the cell
        cacheBuilder.covering(Cell.class, focusClass);

        // This registers the entity-to-cell coverage. The per-element check below queries entities
        // covered by the focus element itself.
        cacheBuilder.covered(NamedEntity.class, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusClass) {
        Collection<Cell> cells = document.findAll(Cell.class);

        cells.forEach(cell -> {
            List<T> focuses = ElementExtractorUtil.findAllFocusElements(document, focusClass, cell);

            // The check is made per element, so only the elements that hold the entity are marked,
            // not the whole cell.
            for(T focus : focuses) {
                // Only entities lying inside the focus element count. An entity that merely
                // overlaps it or covers it is ignored here.
                List<NamedEntity> namedEntityList = document.findCovered(NamedEntity.class, focus);

                if(hasColorEntity(namedEntityList)) {
                    focusedElementsFeatures.put(focus, Collections.singletonList(EXISTING_FEATURE));
                }
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T focusElement) {
        return focusedElementsFeatures.getOrDefault(focusElement, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        focusedElementsFeatures.clear();
    }

    private static boolean hasColorEntity(List<NamedEntity> namedEntities) {
        // Calling equalsIgnoreCase on the literal means an entity with a null type yields false
        // instead of throwing.
        return namedEntities.stream().anyMatch(ne -> "color".equalsIgnoreCase(ne.getType()));
    }
}
