/*
 * Precomputes, once per document, one feature per covering cell for each focus element and serves
 * them from a map. init registers the focus-to-cell covering index, onDocumentStart fills the map,
 * extract only reads it, and onDocumentComplete empties it. As a result, extract returns nothing
 * for a document whose start hook has not run. Subclasses decide which feature each cell yields.
 */
package com.dorsadex.vds.nlp.uima.fe;

import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class BaseCellPositionFE<T extends Element> implements FeatureExtractor<T>
{
    public static final String FEATURE_VALUE_DELIMITER = "=";
    /**
     * Keyed by the focus element itself, so lookups rely on Element equality; it holds one
     * document's features at a time.
     */
    private transient Map<Element, Collection<Feature>> featuresMap;

    public BaseCellPositionFE()
    {
        this.featuresMap = new HashMap<>();
    }

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<T> focusElementClass)
    {
        cacheBuilder.covering(focusElementClass, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusElementClass)
    {
        for (Map.Entry<T, Collection<Cell>> cellEntry : document.findAllCovering(focusElementClass, Cell.class)
                .entrySet())
        {
            // Elements covered by no cell get no entry, and extract then falls back to an empty
            // list.
            if (!cellEntry.getValue().isEmpty())
            {
                List<Feature> features = cellEntry.getValue().stream().map(this::createFeature).collect(Collectors
                        .toList());
                featuresMap.put(cellEntry.getKey(), features);
            }
        }
    }

    @Override
    public Collection<Feature> extract(Document document, T focusAnnotation)
    {
        return featuresMap.getOrDefault(focusAnnotation, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete()
    {
        featuresMap.clear();
    }

    protected abstract Feature createFeature(Cell cell);
}
