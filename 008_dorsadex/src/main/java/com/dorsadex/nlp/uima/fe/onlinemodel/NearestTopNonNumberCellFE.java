/*
 * Labels each focus element inside a table cell with the nearest non-numeric cell above it in the
 * same column. onDocumentStart groups each table's cells by column index and walks each column in
 * the order findCovered returned the cells, carrying the latest non-numeric cell text downward. It
 * records a feature for the focus elements of each cell; extract reads that map, and
 * onDocumentComplete clears it.
 */
package com.dorsadex.nlp.uima.fe.onlinemodel;

import com.dorsadex.nlp.uima.util.TextUtils;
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
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Table;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * extracts first non number - cell at top for each {@code T} cell in document
 * could be used for looking for "labels" marking column headers or sums for table.
 */
@DependsOn({Token.class, Row.class, Cell.class})
@FeatureName(NearestTopNonNumberCellFE.FEATURE_NAME)
public class NearestTopNonNumberCellFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "FirstTopNonNumberCell";
    // Label used until a non-numeric cell has been seen in the column.
    public static final String PAD = "_EMPTY_";
    // Matches text that has at least one character and no digit, so blank cells keep the previous
    // label and cells like "1st" never become labels.
    private static final String NOT_NUMERIC_PATTERN = "^[^0-9]+$";

    private Map<T, List<Feature>> focusElementsFeatures;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> focusElement) {
        this.focusElementsFeatures = new HashMap<>();

        cacheBuilder.covered(focusElement, Cell.class);
        cacheBuilder.covered(Cell.class, Table.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusElement) {
        Collection<Table> tables = document.findAll(Table.class);
        tables.forEach(table -> {
            Collection<Cell> cells = document.findCovered(Cell.class, table);
            // Order within a column follows the table's cell order from findCovered, which this
            // code treats as top to bottom.
            Map<Integer, List<Cell>> groupedCells = cells.stream().collect(Collectors.groupingBy(Cell::getColumnIndex));
            groupedCells.values().forEach(columnCells -> {
                // Reset for each column, so labels never pass from one column to another.
                String nearestLabel = PAD;
                for (Cell cell : columnCells) {
                    // Built before the label update below, so a cell's own text never labels its
                    // elements. Example: a column "Total", "5", "7" gives "Total" the _EMPTY_
                    // label and gives both "5" and "7" the label from "Total".
                    String featureName = String.format("%s_%s", FEATURE_NAME, nearestLabel);
                    Collection<T> focusElements = document.findCovered(focusElement, cell);
                    focusElements.forEach(e -> {
                        // An element covered by several cells keeps the feature from the last cell
                        // processed.
                        focusElementsFeatures.put(e, Collections.singletonList(new Feature(featureName, 1d)));
                    });

                    if (cell.getText().trim().toLowerCase().matches(NOT_NUMERIC_PATTERN)) {
                        nearestLabel = TextUtils.getCleanedText(cell.getText());
                    }
                }
            });
        });
    }

    @Override
    public Collection<Feature> extract(Document doc, T focusElement) {
        return focusElementsFeatures.getOrDefault(focusElement,
                Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        this.focusElementsFeatures.clear();
    }
}
