/*
 * Emits cumulative features for how many blank cells a cell's column holds. onDocumentStart counts
 * blank cells per column of each table and records that count for each cell of a column having at
 * least one. It then builds a shared ladder of features numbered 1 up to the highest count in the
 * document. extract gives a cell the first n rungs of that ladder, where n is its column's count.
 * A column with 3 blank cells yields the _1, _2 and _3 features. onDocumentComplete clears the
 * counts.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

@DependsOn(value = {Table.class, Cell.class})
@FeatureName(CellEmptyCellsCountInColumnFE.FEATURE_NAME)
public class CellEmptyCellsCountInColumnFE<T extends Element> implements FeatureExtractor<T> {
    public static final String FEATURE_NAME = "EmptyCellCountGreaterEquals";

    // Only cells in columns with at least one blank cell are keys here. Cells of columns with no
    // blank cell get no features.
    private transient Map<Cell, Long> emptyCellsAmountInColumnPerCell;
    // Rebuilt in onDocumentStart whenever any count exists. It is read only for cells that have a
    // count, so it always matches the current document.
    private transient List<Feature> featureList;

    public CellEmptyCellsCountInColumnFE() {
        emptyCellsAmountInColumnPerCell = new HashMap<>();
    }

    @OnInit
    public void onInit(CacheBuilder builder, Class<T> elementType) {
        builder.covered(Cell.class, Table.class);
        builder.covered(Cell.class, elementType);
        builder.covering(elementType, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> elementType) {
        document.findAll(Table.class)
                .forEach(table -> {
                    final List<Cell> cells = document.findCovered(Cell.class, table);
                    final Map<Integer, Long> emptyCountsByColumn = cells.stream()
                            .filter(cell -> StringUtils.isBlank(cell.getText()))
                            .collect(Collectors.groupingBy(Cell::getColumnIndex, Collectors.counting()));
                    cells.forEach(cell -> {
                        // Columns without blank cells are missing from the grouping map, so their
                        // cells are not recorded.
                        if( emptyCountsByColumn.containsKey(cell.getColumnIndex()) ){
                            emptyCellsAmountInColumnPerCell.put(cell, emptyCountsByColumn.get(cell.getColumnIndex()));
                        }

                    });
                });

        // The maximum is taken over every table in the document, so the ladder is long enough for
        // any column's count.
        emptyCellsAmountInColumnPerCell.values().stream()
                .max(Long::compareTo)
                .ifPresent(maxEmptyCellAmount -> {
                    featureList = new ArrayList<>(maxEmptyCellAmount.intValue());
                    // Example: a largest count of 3 adds features ending _1, _2 and _3, in that
                    // order.
                    for (int i = 1; i <= maxEmptyCellAmount.intValue(); i++) {
                        featureList.add(new Feature(FEATURE_NAME + "_" + i,1d));
                    }
                });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        final Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, element);
        return emptyCellsAmountInColumnPerCell.containsKey(focusCell) ?
                featuresForCell(focusCell) :
                Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        emptyCellsAmountInColumnPerCell.clear();
    }

    private List<Feature> featuresForCell(Cell cell) {
        // Returns a view of the first n ladder entries; a count of 2 returns the _1 and _2
        // features.
        return featureList.subList(0, emptyCellsAmountInColumnPerCell.get(cell).intValue());
    }
}
