/*
 * Marks the focus elements that hold the largest price in their table column. When a document
 * starts, each table's cells are grouped by column index. Cells holding a named entity of type
 * "price" (any case) are kept, and each is priced from the first such entity. The cells equal to
 * the column maximum are recorded, either directly or through the focus elements they cover.
 * extract then checks only membership in that per-document set, which onDocumentComplete empties.
 * onInit must run first because it creates the set.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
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
import com.dorsadex.vds.sdk.api.nlp.model.Table;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Columnwise Largest price feature extractor (Input : <T> focus class)
 * Features format:
 * "IsLargestPriceInColumn"
 * and value - 1.0d
 *
 * @param <T> - any class extending Element
 */
@DependsOn({Table.class, Cell.class, NamedEntity.class})
@FeatureName(IsLargestPriceInColumnFE.FEATURE_NAME)
public class IsLargestPriceInColumnFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "IsLargestPriceInColumn";
    // One shared feature instance, returned for every matching focus element.
    private static Feature EXTRACTED_FEATURE = new Feature(FEATURE_NAME, 1.0);

    // Focus elements marked in the current document; a HashSet, so an element reached from several
    // tables or columns is stored once.
    private transient Set<T> featureElementsSet;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> type) {
        featureElementsSet = new HashSet<>();
        // Each registration matches a findCovered lookup made in onDocumentStart: cells in a
        // table, entities in a cell, focus elements in a cell.
        cacheBuilder.covered(Cell.class, Table.class);
        cacheBuilder.covered(NamedEntity.class, Cell.class);
        cacheBuilder.covered(type, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> type) {
        // Columns are built per table, so equal column indexes in different tables never share a
        // maximum.
        document.findAll(Table.class).forEach(tableElement -> document.findCovered(Cell.class, tableElement)
                .stream().collect(Collectors.groupingBy(Cell::getColumnIndex, Collectors.toList()))
                .values().forEach(column -> {
                    List<Cell> pricesColumn = column.stream()
                            .filter(pricedCellPredicate(document))
                            .collect(Collectors.toList());

                    // Cells whose price entity does not parse are dropped here; if none parses,
                    // max() is empty and the column adds nothing.
                    pricesColumn.stream()
                            .map(priceFunction(document))
                            .filter(Optional::isPresent)
                            .mapToDouble(Optional::get)
                            .max()
                            .ifPresent(maxPrice -> {
                                // Ties are all kept: with parsed prices 10, 25 and 25, both cells
                                // at 25 are marked.
                                Set<Cell> filteredColumn = pricesColumn.stream()
                                        .filter(cell -> {
                                            Optional<Double> price = priceFunction(document).apply(cell);
                                            return price.isPresent() && price.get().compareTo(maxPrice) == 0;
                                        })
                                        .collect(Collectors.toSet());
                                // True when the focus type is Cell or a subclass, so the cells
                                // themselves are the focus elements; otherwise each marked cell
                                // contributes the focus elements it covers.
                                if (Cell.class.isAssignableFrom(type)) {
                                    featureElementsSet.addAll((Collection<T>) (Collection<?>) filteredColumn);
                                } else {
                                    filteredColumn.forEach(cell -> featureElementsSet.addAll(document.findCovered(type, cell)));
                                }
                            });
                }));
    }

    @Override
    public Collection<Feature> extract(Document document, T focus) {
        return featureElementsSet.contains(focus) ? Collections.singletonList(EXTRACTED_FEATURE) : Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        // Clears per-document state so the next document starts with no marked elements.
        featureElementsSet.clear();
    }

    private static Optional<Double> parseOptionalPrice(String number) {
        // A null from parsePrice becomes an empty Optional.
        return Optional.ofNullable(Utilities.parsePrice(number));
    }

    private static Predicate<Cell> pricedCellPredicate(Document doc) {
        return cell -> doc
                .findCovered(NamedEntity.class, cell).stream()
                .anyMatch(ne -> "price".equalsIgnoreCase(ne.getType()));
    }

    private Function<Cell, Optional<Double>> priceFunction(Document document) {
        return (cell) -> priceOfCell(document, cell);
    }

    private Optional priceOfCell(Document document, Cell cell) {
        // Only the first price entity in the cell, in findCovered order, sets the cell's price;
        // later ones are ignored.
        Optional<NamedEntity> priceNer = document
                .findCovered(NamedEntity.class, cell).stream()
                .filter(ne -> "price".equalsIgnoreCase(ne.getType()))
                .findFirst();
        if (priceNer.isPresent()) {
            return parseOptionalPrice(priceNer.get().getText());
        }
        return Optional.empty();
    }


}
