/*
 * Tags each focus element inside a table cell with its column's header text. onDocumentStart
 * groups each table's cells by column index and takes the first cell of each group as the header.
 * It then records a feature for the focus elements covered by every cell of that column. extract
 * reads that map, and onDocumentComplete clears it.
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
 * extracts column headers
 *
 */
@DependsOn({Token.class, Row.class, Cell.class})
@FeatureName(ColumnHeaderFE.FEATURE_NAME)
public class ColumnHeaderFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "ColHead";
    // Used in place of a header name for elements inside the header cell itself.
    public static final String PAD = "HEADER_ITSELF";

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
            // Each column list keeps the order in which findCovered returned the table's cells, so
            // index 0 is whichever cell of that column came first.
            Map<Integer, List<Cell>> groupedCells = cells.stream().collect(Collectors.groupingBy(Cell::getColumnIndex));
            groupedCells.values().forEach(columnCells -> {
                for (int i = 0; i < columnCells.size(); i++) {
                    String head;
                    if (i == 0) {
                        head = PAD;
                    } else {
                        Cell firstCell = columnCells.get(0);
                        head = TextUtils.getCleanedText(firstCell.getText());
                    }

                    String featureName = String.format("%s_%s", FEATURE_NAME, head);
                    Collection<T> focusElements = document.findCovered(focusElement, columnCells.get(i));
                    focusElements.forEach(e -> {
                        // put overwrites, so an element covered by more than one cell keeps the
                        // feature from the last cell processed.
                        focusElementsFeatures.put(e, Collections.singletonList(new Feature(featureName, 1d)));
                    });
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
