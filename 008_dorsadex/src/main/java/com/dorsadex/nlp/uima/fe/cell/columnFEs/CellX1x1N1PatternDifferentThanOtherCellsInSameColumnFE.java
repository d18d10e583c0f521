/*
 * Marks table cells whose text pattern, as computed by PatternsUtils.getX1x2N3Pattern, occurs
 * nowhere else in the same column of the same table. onDocumentStart precomputes, for each table
 * and column, the set of cells that share a pattern with another cell; extract then reports
 * FEATURE only for a focus cell outside that set, and onDocumentComplete empties the set. The
 * calls depend on that order: the set is created in onInit, filled for each document and cleared
 * afterwards, so marks do not carry over between documents.
 */
package com.dorsadex.nlp.uima.fe.cell.columnFEs;

import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
import com.dorsadex.vds.nlp.uima.util.PatternsUtils;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@DependsOn({Table.class, Cell.class})
@FeatureName(CellX1x1N1PatternDifferentThanOtherCellsInSameColumnFE.FEATURE_NAME)
public class CellX1x1N1PatternDifferentThanOtherCellsInSameColumnFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "CX1x1N1PDTOCISC";
    public static final Feature FEATURE = new Feature(FEATURE_NAME, 1.0);

    // Holds the cells of the current document that share their pattern within their column;
    // lookups rely on Cell's equals and hashCode.
    private transient Set<Cell> notUniquePatternInColumnSet;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> elementType) {
        this.notUniquePatternInColumnSet = new HashSet<>();
        cacheBuilder.covered(Cell.class, Table.class);
        cacheBuilder.covered(Cell.class, elementType);
        cacheBuilder.covering(elementType, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> elementType) {
        document.findAll(Table.class).forEach(table -> {
            // Columns are grouped separately for each table, so equal column indexes in different
            // tables never mix. Example: a column with patterns A, A, B marks both A cells and
            // leaves the B cell unmarked, and a column with a single cell marks nothing.
            final Map<Integer, List<Cell>> columnCellsMap = document.findCovered(Cell.class, table)
                    .stream()
                    .collect(Collectors.groupingBy(Cell::getColumnIndex, Collectors.toList()));

            columnCellsMap.values().forEach(columnCells -> {
                final Map<String, List<Cell>> patternGroups = columnCells.stream()
                        .collect(Collectors.groupingBy(cell -> PatternsUtils.getX1x2N3Pattern(cell.getText()), Collectors.toList()));
                //cells whose pattern is shared with at least one other cell in the column
                final Set<Cell> notUniqueCellsSet = patternGroups
                        .values()
                        .stream()
                        .filter(list -> list.size() > 1)
                        .flatMap(Collection::stream)
                        .collect(Collectors.toSet());
                notUniquePatternInColumnSet.addAll(notUniqueCellsSet);
            });
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        final Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, element);
        // A focus cell that lies in no table is never marked and therefore receives the feature.
        if (focusCell == null || notUniquePatternInColumnSet.contains(focusCell)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(FEATURE);
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        notUniquePatternInColumnSet.clear();
    }

}
