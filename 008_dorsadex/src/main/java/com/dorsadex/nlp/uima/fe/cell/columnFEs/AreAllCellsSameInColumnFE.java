/*
 * Marks cells of a table column whose non-blank cells all carry the same trimmed text.
 * onDocumentStart groups each table's cells by column index and checks each column. When exactly
 * one distinct trimmed non-empty text is found, every cell of that column is mapped to one shared
 * feature. extract looks up the element's focus cell in that map, and onDocumentComplete clears it
 * between documents.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

@DependsOn(value = {Table.class, Cell.class})
@FeatureName(AreAllCellsSameInColumnFE.FEATURE_NAME)
public class AreAllCellsSameInColumnFE<T extends Element> implements FeatureExtractor<T> {
    public static final String FEATURE_NAME = "AreAllCellsSameInColumn";

    // Maps a cell to its feature for the current document. Only cells of columns that qualified
    // are present.
    private transient Map<Cell, Feature> featuresPerCell;

    public AreAllCellsSameInColumnFE() {
        featuresPerCell = new HashMap<>();
    }

    @OnInit
    public void onInit(CacheBuilder builder, Class<T> elementType) {
        builder.covered(Cell.class, Table.class);
        builder.covered(Cell.class, elementType);
        builder.covering(elementType, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> elementType) {
        // One feature instance serves every marked cell in the document, since each carries the
        // same name and weight.
        final Feature feature = new Feature(FEATURE_NAME, 1d);
        document.findAll(Table.class)
                .forEach(table -> {
                    final Map<Integer, List<Cell>> cellsPerColumns = document.findCovered(Cell.class, table).stream()
                            .collect(Collectors.groupingBy(Cell::getColumnIndex, Collectors.toList()));
                    cellsPerColumns.values().stream()
                            .filter(cells -> cells.size() > 1)
                            .forEach(cells -> {
                                final Set<String> distinctValues = cells.stream()
                                        .map(Element::getText)
                                        .map(String::trim)
                                        .filter(StringUtils::isNotEmpty)
                                        .collect(Collectors.toSet());
                                // Two or more distinct values leave the column unmarked. So does
                                // zero, as in a column of only blank cells.
                                if(distinctValues.size() == 1){
                                    cells.forEach(cell -> {
                                        featuresPerCell.put(cell, feature);
                                    });
                                }
                            });
                });
    }

    @Override
    public List<Feature> extract(Document document, T element) {
        // A cell outside every marked column yields an empty list.
        final Cell cell = FeatureExtractorsUtils.getFocusCell(document, element);
        return featuresPerCell.containsKey(cell) ?
                Collections.singletonList(featuresPerCell.get(cell)) :
                Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featuresPerCell.clear();
    }

}
