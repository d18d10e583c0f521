/*
 * Emits the CellIsLastRow feature with value 1 when the focus element's Cell sits in the last
 * non-blank row of its table, and nothing otherwise. onInit registers cache lookups that extract
 * relies on. It needs lookups between the focus class and Cell, from Cell up to its Table, and
 * from a Table down to its Rows. extract then finds the focus cell, takes its first covering
 * table, counts that table's non-blank rows and compares the cell's row index with the last of
 * them.
 */
package com.dorsadex.vds.nlp.uima.fe.cell.row;

import com.google.common.collect.Iterables;
import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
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

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@FeatureName(CellIsLastRowFE.FEATURE_NAME)
public class CellIsLastRowFE<F extends Element> implements FeatureExtractor<F> {
    public static final String FEATURE_NAME = "CellIsLastRow";

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<F> focusClass) {
        cacheBuilder.covered(Cell.class, focusClass);
        cacheBuilder.covering(focusClass, Cell.class);

        // Add caching of the Table containing the Cell
        cacheBuilder.covering(Cell.class, Table.class);

        // Add caching of rows around focus cell.
        cacheBuilder.covered(Row.class, Table.class);
    }

    @Override
    public Collection<Feature> extract(Document document, F focus) {
        Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, focus);
        // A focus element with no Cell yields no feature.
        if (focusCell == null) {
            return Collections.emptyList();
        }

        int rowIndex = focusCell.getRowIndex();
        // Stays -1 when no covering table is found, so the feature then fires only if getRowIndex
        // itself returned -1.
        int lastRowIndex = -1;

        List<Table> tables = document.findCovering(Table.class, focusCell);
        // Only the first covering table is used; an empty list gives null.
        Table table = Iterables.getFirst(tables, null);

        if (table != null) {
            // Get last row index in this table, counting only non-blank rows
            lastRowIndex = (int) document.findCovered(Row.class, table)
                    .stream()
                    .filter(row -> !StringUtils.isBlank(row.getText()))
                    .count() - 1;

        }

        // Example: a table with four rows, one of them blank, gives a last index of 2, so only a
        // cell with row index 2 gets the feature.
        if (rowIndex == lastRowIndex) {
            return Collections.singletonList(new Feature(FEATURE_NAME, 1));
        }

        return Collections.emptyList();
    }
}
