/*
 * For each table cell, counts how often the cell's trimmed text occurs in the texts of all cells
 * of the same column, and stores that count as a feature for the cell or for focus elements inside
 * it. onDocumentStart groups each table's cells by column index, collects that column's trimmed
 * texts, and builds one feature per focus element. extract then looks up the element, and
 * onDocumentComplete clears the map. The count uses substring matching over the whole column, so
 * the element's own cell is included.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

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
import com.dorsadex.vds.sdk.api.nlp.model.Table;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * FE calculates occurrence of words at the cells of one column and write down resulting number for each cell
 *
 * @param <T> focus element type
 */
@FeatureName(CellAnyElementRepeatedInColumnFE.FEATURE_NAME)
@DependsOn({Table.class, Cell.class})
public class CellAnyElementRepeatedInColumnFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "CAARIC";

    // Features per focus element for the current document; a later put for the same element
    // overwrites the earlier one.
    private transient Map<T, Feature> featuresPerFocusElement = new HashMap<>();

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> uimaType) {
        cacheBuilder.covered(Cell.class, Table.class);

        // Lets focus elements be looked up inside each cell when the focus type is not Cell.
        cacheBuilder.covered(uimaType, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> uimaType) {
        Collection<Table> tables = document.findAll(Table.class);

        tables.forEach(table -> {
            List<Cell> cells = document.findCovered(Cell.class, table);
            // Map columnIndex -> cells
            Map<Integer, List<Cell>> cellsPerColumn = cells.stream()
                    .collect(Collectors.groupingBy(Cell::getColumnIndex, Collectors.toList()));

            cellsPerColumn.values().forEach(column -> {
                List<String> texts = column.stream().map(Element::getText)
                        .map(String::trim)
                        .collect(Collectors.toList());

                column.forEach(cell -> {
                    if (Cell.class.isAssignableFrom(uimaType)) {
                        // When the focus type is Cell or a subtype, each cell is its own focus
                        // element.
                        featuresPerFocusElement.put((T) cell, createRepeatFeature(texts, (T) cell));
                    } else {
                        // Other focus types found inside the cell are counted by their own trimmed
                        // text against the column texts.
                        List<T> focusElements = document.findCovered(uimaType, cell);
                        focusElements.forEach(element -> {
                            featuresPerFocusElement.put(element, createRepeatFeature(texts, element));
                        });
                    }
                });
            });
        });
    }

    @Override
    public List<Feature> extract(Document document, T uimaElement) {
        if (featuresPerFocusElement.containsKey(uimaElement)) {
            return Collections.singletonList(featuresPerFocusElement.get(uimaElement));
        }
        return Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featuresPerFocusElement.clear();
    }

    private Feature createRepeatFeature(List<String> texts, T element) {
        String trimmedText = element.getText().trim();
        // For example, a cell "USD" in a column with texts "USD", "USD" and "EUR" gives the name
        // "CAARIC_USD=2".
        String name = FEATURE_NAME + "_" + trimmedText + "=" + countOccurrences(texts, trimmedText);
        return new Feature(name, 1.0);
    }

    private static Integer countOccurrences(List<String> texts, String trimmedText) {
        Integer occurrences = 0;
        for (String element : texts) {
            // countMatches counts non-overlapping substring occurrences, so the text "1" against
            // column texts "1", "10" and "11" counts 1+1+2 = 4; an empty trimmed text counts 0.
            occurrences += StringUtils.countMatches(element, trimmedText);
        }
        return occurrences;
    }
}
