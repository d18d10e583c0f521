/*
 * For each document, onDocumentStart fills markedCells from all tables and extract answers each
 * element by looking up its focus cell. onDocumentComplete then clears the set. The set is
 * instance state, so calls must follow that order, and one extractor cannot serve two documents at
 * once. onInit declares the covering relations the cache must prepare for these lookups.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Table;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Compares the number in a cell with the numbers of other cells of its table column. Per document,
 * the cells of each column are grouped, and every cell holding a number for which the subclass'
 * condition holds is marked; elements in a marked cell get the subclass' feature.
 */
@DependsOn(value = {Table.class, Cell.class})
public abstract class BaseCellNumberCompareToColumnNeighborCellsNumberValueFE<T extends Element> implements FeatureExtractor<T> {

    // Cells of the current document that met the condition; the set is empty between documents.
    private final Set<Cell> markedCells = new HashSet<>();

    @OnInit
    public void onInit(CacheBuilder builder, Class<T> elementType) {
        // Prepares the lookup of cells covered by a table, used when grouping cells per table.
        builder.covered(Cell.class, Table.class);
        // Prepares the lookup from elements of the given type to the cells covering them.
        builder.covering(elementType, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> elementType) {
        document.findAll(Table.class).forEach(table -> {
            // Groups cells by column index within one table, so columns of different tables never
            // mix.
            final Map<Integer, List<Cell>> cellsPerColumn = document.findCovered(Cell.class, table).stream()
                    .collect(Collectors.groupingBy(Cell::getColumnIndex, Collectors.toList()));
            cellsPerColumn.values().forEach(columnCells -> columnCells.stream()
                    .filter(cell -> Utilities.isNumber(cell.getText().trim()))
                    .filter(cell -> checkComparisonCondition(cell, columnCells))
                    .forEach(markedCells::add));
        });
    }

    @Override
    public List<Feature> extract(Document document, T element) {
        // An element outside any cell, or in an unmarked cell, gets no feature.
        final Cell cell = FeatureExtractorsUtils.getFocusCell(document, element);
        return cell != null && markedCells.contains(cell) ?
                Collections.singletonList(getFeatureForCell()) :
                Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        // Without this step, marks from one document would carry over to the next.
        markedCells.clear();
    }

    /**
     * Whether the numeric cell stands in the subclass' relation to the other cells of its column.
     */
    protected abstract boolean checkComparisonCondition(Cell cell, List<Cell> columnCells);

    // Gives the feature for each element in a marked cell, called once per such element.
    protected abstract Feature getFeatureForCell();
}
