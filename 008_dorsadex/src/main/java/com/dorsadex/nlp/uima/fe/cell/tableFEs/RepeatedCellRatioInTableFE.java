/*
 * Reports, for the table around a focus element, what share of its cells repeat the text of
 * another cell, as a whole-number percentage. onDocumentStart computes (cells - distinct cell
 * texts) / cells for every table and stores the truncated percent. extract finds the focus table
 * via FeatureExtractorsUtils.getFocusTable and turns the stored number into a feature. The map is
 * cleared in onDocumentComplete, so values are not carried from one document to the next.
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Computes repeated cell ratio in table.
 * <p>
 * (cells - distinct cells) / cells = ratio
 *
 * @param <T> annotation type
 */
@FeatureName(RepeatedCellRatioInTableFE.FEATURE_NAME)
@DependsOn({Table.class, Cell.class})
public class RepeatedCellRatioInTableFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "RNECRIT";
    public static final String FEATURE_VALUE_DELIMITER = "=";

    // Percent per table for the current document; a null value marks a table that has no cells.
    private transient Map<Table, Integer> cellRatioPerTable = new HashMap<>();

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> uimaType) {
        cacheBuilder.covered(Cell.class, Table.class);
        cacheBuilder.covered(Table.class, uimaType);
        cacheBuilder.covering(uimaType, Table.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> uimaType) {
        Collection<Table> tables = document.findAll(Table.class);

        tables.forEach(table -> {
            List<Cell> cells = document.findCovered(Cell.class, table);
            Set<String> distinctCellText = new HashSet<>();
            // Texts are compared exactly, without trimming, so "A" and "A " count as two distinct
            // texts.
            cells.forEach(cell -> distinctCellText.add(cell.getText()));

            int totalCells = cells.size();
            if (totalCells == 0) {
                // Storing null instead of a ratio avoids dividing by zero; extract treats a null
                // value the same as a missing table.
                cellRatioPerTable.put(table, null);
                return;
            }
            int repetitions = totalCells - distinctCellText.size();
            Double ratio = (double) repetitions / totalCells;
            // The percent is truncated, not rounded: 10 cells with 7 distinct texts give 3/10 =
            // 0.3, i.e. 30, and 3 cells with 2 distinct texts give 0.333..., i.e. 33.
            int percents = (int) (ratio * 100);
            cellRatioPerTable.put(table, percents);
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        Table table;
        if ((table = FeatureExtractorsUtils.getFocusTable(document, element)) == null) {
            return Collections.emptyList();
        }
        Integer ratio;
        if ((ratio = cellRatioPerTable.get(table)) == null) {
            return Collections.emptyList();
        }

        // Joining a single element returns it unchanged, so the name comes out as, for example,
        // "RNECRIT=30".
        String featureName = String.join(FEATURE_VALUE_DELIMITER, FEATURE_NAME) +
                FEATURE_VALUE_DELIMITER +
                ratio;

        return Collections.singletonList(new Feature(featureName, 1.0));
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        cellRatioPerTable.clear();
    }
}
