/*
 * Marks a focus element when its named entity holds a largest price within its table. Tables
 * without a "price" entity (any case) are skipped. For each remaining table, its price entities go
 * through the inherited getNersWithMaxPrice, and the results are pooled in one per-document set of
 * entities. extract maps the focus element to an entity with getFocusNer and emits the single
 * shared feature only for a pooled entity. The set is created in onInit and cleared in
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
import com.dorsadex.vds.sdk.api.nlp.model.Table;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Tablewise Largest price feature extractor (Input : <T> focus class)
 * Features format:
 * "IsLargestPriceInTable"
 * and value - 1.0d
 *
 * @param <T> - any class extending Element
 */
@DependsOn({NamedEntity.class, Table.class})
@FeatureName(IsLargestPriceInTableFE.FEATURE_NAME)
public class IsLargestPriceInTableFE<T extends Element> extends BaseIsLargestPriceInElementFE<T> {

    public static final String FEATURE_NAME = "IsLargestPriceInTable";
    private static Feature EXTRACTED_FEATURE = new Feature(FEATURE_NAME, 1.0);

    // Stores entities rather than focus elements, so the comparison against a focus element is
    // made in extract.
    private transient Set<NamedEntity> featureElementsSet;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> type) {
        featureElementsSet = new HashSet<>();
        // Matches the findCovered lookups of entities within a table, made in pricedTablePredicate
        // and onDocumentStart.
        cacheBuilder.covered(NamedEntity.class, Table.class);
        cacheBuilder.covering(type, NamedEntity.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> type) {
        document.findAll(Table.class).stream()
                .filter(pricedTablePredicate(document))
                .forEach(tableElement -> {
                    // Never empty here, because the predicate lets through only tables with a
                    // price entity; each table is compared on its own, so two tables can each
                    // contribute a maximum.
                    List<NamedEntity> priceNers = document.findCovered(NamedEntity.class, tableElement).stream()
                            .filter(ne -> "price".equalsIgnoreCase(ne.getType()))
                            .collect(Collectors.toList());
                    featureElementsSet.addAll(getNersWithMaxPrice(priceNers));
                });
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

    private static Predicate<Table> pricedTablePredicate(Document doc) {
        return table -> doc
                .findCovered(NamedEntity.class, table).stream()
                .anyMatch(ne -> "price".equalsIgnoreCase(ne.getType()));
    }

}
