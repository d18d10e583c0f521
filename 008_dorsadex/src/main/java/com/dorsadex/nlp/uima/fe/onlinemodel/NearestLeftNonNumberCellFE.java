/*
 * Labels each focus element inside a cell with the nearest non-numeric cell to its left in the
 * same row. onDocumentStart walks each row's cells in the order findCovered returns them and
 * carries the latest non-numeric cell text forward. It records a feature for the focus elements of
 * each cell; extract reads that map, and onDocumentComplete clears it.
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
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * extracts first non number - cell at left for each {@code T} cell in document
 * could be used for looking for "labels" marking column headers or sums for table.
 */
@DependsOn({Token.class, Row.class, Cell.class})
@FeatureName(NearestLeftNonNumberCellFE.FEATURE_NAME)
public class NearestLeftNonNumberCellFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "FirstLeftNonNumberCell";
    // Label used until a non-numeric cell has been seen in the row.
    public static final String PAD = "_EMPTY_";
    // Matches text that has at least one character and no digit, so blank cells and cells like
    // "12a" never become labels.
    private static final String NOT_NUMERIC_PATTERN = "^[^0-9]+$";

    private Map<T, List<Feature>> focusElementsFeatures;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> focusElement) {
        this.focusElementsFeatures = new HashMap<>();

        cacheBuilder.covered(focusElement, Cell.class);
        cacheBuilder.covered(Cell.class, Row.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusElement) {
        Collection<Row> rows = document.findAll(Row.class);
        rows.forEach(row -> {
            // Reset for each row, so labels never carry over from one row to the next.
            String firstLeftLabel = PAD;
            List<Cell> cells = document.findCovered(Cell.class, row);
            for (Cell cell : cells) {
                // The name is built before the label update below, so a cell never labels its own
                // elements. Example: cells "Price", "12", "Tax", "3" give "Price" the _EMPTY_
                // label, "12" the label from "Price" and "3" the label from "Tax".
                String featureName = String.format("%s_%s", FEATURE_NAME, firstLeftLabel);
                Collection<T> focusElements = document.findCovered(focusElement, cell);
                focusElements.forEach(e -> {
                    focusElementsFeatures.put(e, Collections.singletonList(new Feature(featureName, 1d)));
                });

                if (cell.getText().trim().toLowerCase().matches(NOT_NUMERIC_PATTERN)) {
                    firstLeftLabel = TextUtils.getCleanedText(cell.getText());
                }
            }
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
