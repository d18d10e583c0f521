/*
 * Marks a focus element when its named entity holds a largest price within its table row. For
 * every table, the rows it covers that contain a "price" entity (any case) are processed one by
 * one. Each row's price entities go through the inherited getNersWithMaxPrice, and the results
 * join one set of entities for the document. extract resolves the focus element to an entity with
 * getFocusNer and returns the single feature only if that entity is in the set. onInit creates the
 * set and onDocumentComplete clears it.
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
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Table;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Rowwise Largest price feature extractor (Input : <T> focus class)
 * Features format:
 * "IsLargestPriceInRow"
 * and value - 1.0d
 *
 * @param <T> - any class extending Element
 */
@DependsOn({Table.class, Row.class, NamedEntity.class})
@FeatureName(IsLargestPriceInRowFE.FEATURE_NAME)
public class IsLargestPriceInRowFE<T extends Element> extends BaseIsLargestPriceInElementFE<T> {

    public static final String FEATURE_NAME = "IsLargestPriceInRow";
    private static Feature EXTRACTED_FEATURE = new Feature(FEATURE_NAME, 1.0);

    // Entities, not focus elements; a HashSet, so an entity reached through more than one table or
    // row is stored once.
    private transient Set<NamedEntity> featureElementsSet;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> type) {
        featureElementsSet = new HashSet<>();
        // The first two registrations match the findCovered lookups below: rows within a table and
        // entities within a row.
        cacheBuilder.covered(Row.class, Table.class);
        cacheBuilder.covered(NamedEntity.class, Row.class);
        cacheBuilder.covering(type, NamedEntity.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> type) {
        // Only rows found inside a table are considered; a row that no table covers never yields
        // the feature.
        document.findAll(Table.class).forEach(tableElement -> document.findCovered(Row.class, tableElement)
                .stream().filter(pricedRowPredicate(document))
                .collect(Collectors.toList())
                .forEach(row -> {
                    // Never empty, since pricedRowPredicate already required at least one price
                    // entity in the row.
                    List<NamedEntity> priceNers = document.findCovered(NamedEntity.class, row).stream()
                            .filter(ne -> "price".equalsIgnoreCase(ne.getType()))
                            .collect(Collectors.toList());
                    featureElementsSet.addAll(getNersWithMaxPrice(priceNers));
                }));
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

    private static Predicate<Row> pricedRowPredicate(Document doc) {
        return row -> doc
                .findCovered(NamedEntity.class, row).stream()
                .anyMatch(ne -> "price".equalsIgnoreCase(ne.getType()));
    }
}
