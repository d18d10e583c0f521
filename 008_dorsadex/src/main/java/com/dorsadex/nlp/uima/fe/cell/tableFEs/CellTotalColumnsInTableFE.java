/*
 * Attaches to each focus element a feature giving the column count of the table it belongs to. At
 * document start, each table's cells are scanned once. The highest column index plus one becomes
 * the count, and the finished Feature is stored per table. extract then only looks up the focus
 * table through FeatureExtractorsUtils.getFocusTable. The map lives for one document: onInit
 * creates it, onDocumentStart fills it and onDocumentComplete empties it, so onInit has to run
 * before the first document.
 */
package com.dorsadex.nlp.uima.fe.cell.tableFEs;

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

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extracts feature: 'TotalColumnsInTable=XXX'
 * Where 'XXX' stands for the number of columns in the table
 *
 * @param <T> annotation type
 */
@FeatureName(CellTotalColumnsInTableFE.FEATURE_NAME)
@DependsOn({Table.class, Cell.class})
public class CellTotalColumnsInTableFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "TotalColumnsInTable";
    // Per-document cache of the finished feature for each table; tables without cells get no
    // entry.
    private transient Map<Table, Feature> featurePerTable;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> uimaType) {
        featurePerTable = new HashMap<>();

        // Registers the covering and covered relations between focus type, tables and cells that
        // the later findCovered and focus-table lookups rely on.
        cacheBuilder.covering(uimaType, Table.class);
        cacheBuilder.covered(Table.class, uimaType);
        cacheBuilder.covered(Cell.class, Table.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> uimaType) {
        document.findAll(Table.class).forEach(table -> {
            List<Cell> cells;
            // Tables with no cells are skipped, so their elements get an empty feature list rather
            // than a count built from the orElse(0) default.
            if (!(cells = document.findCovered(Cell.class, table)).isEmpty()) {
                Integer maxColumnIndex = cells.stream().map(Cell::getColumnIndex).max(Integer::compareTo).orElse
                        (0);
                // The count is the highest index plus one: cells in columns 0, 1 and 3 give max 3,
                // so the feature is "TotalColumnsInTable=4".
                ++maxColumnIndex;

                String totalColumns = FEATURE_NAME +
                        "=" +
                        maxColumnIndex;

                featurePerTable.put(table, new Feature(totalColumns, 1.0));
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        Table table;
        // Elements outside any table, or in a table that had no cells, yield an empty list.
        if ((table = FeatureExtractorsUtils.getFocusTable(document, element)) != null &&
                featurePerTable.containsKey(table)) {
            return Collections.singletonList(featurePerTable.get(table));
        }
        return Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featurePerTable.clear();
    }
}
