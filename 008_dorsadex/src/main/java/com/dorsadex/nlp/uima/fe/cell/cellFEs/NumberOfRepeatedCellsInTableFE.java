/*
 * Counts, for every cell of every table, how many other cells in the same table carry the same
 * text after trimming and lowercasing. It emits that count as the feature
 * NumberOfRepeatedCellsInTable=<n>. Counts are computed once per document in onDocumentStart,
 * looked up in extract and discarded in onDocumentComplete.
 */
package com.dorsadex.nlp.uima.fe.cell.cellFEs;

import com.google.common.collect.HashMultiset;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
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
import java.util.stream.Collectors;

@DependsOn({Table.class, Cell.class})
@FeatureName(NumberOfRepeatedCellsInTableFE.FEATURE_NAME)
public class NumberOfRepeatedCellsInTableFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "NumberOfRepeatedCellsInTable";

    // Keyed by the element itself, so lookups rely on element equality; elements outside any table
    // have no entry.
    private transient Map<T, Integer> featureMap = new HashMap<>();

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> inputElementClass) {
        Collection<Table> tables = document.findAll(Table.class);
        tables.forEach(table -> {
            Collection<Cell> cells = document.findCovered(Cell.class, table);
            List<String> cellText = cells.stream().map(cell -> cell.getText().trim().toLowerCase()).collect(Collectors.toList());
            // The multiset counts duplicates within one table only, so equal text in different
            // tables is not counted as repetition.
            HashMultiset<String> text = HashMultiset.create(cellText);
            cells.forEach(cell -> {
                // Subtracting one removes the cell itself: for cells 'Total', ' total ' and
                // 'Amount', the first two get 1 and 'Amount' gets 0.
                int repetitionCount = text.count(cell.getText().trim().toLowerCase()) - 1;
                if (Cell.class.isAssignableFrom(inputElementClass)) {
                    featureMap.put((T) cell, repetitionCount);
                } else {
                    // For other input classes, every covered element of the cell shares the cell's
                    // count; an element reached from several cells keeps the last value written.
                    document.findCovered(inputElementClass, cell).forEach(i ->
                            featureMap.put(i, repetitionCount));
                }
            });
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        Integer repetitionCount = featureMap.get(element);
        if (repetitionCount == null) return Collections.emptyList();
        Feature feature = new Feature(FEATURE_NAME + "=" + repetitionCount, 1.0);
        return Collections.singletonList(feature);
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureMap.clear();
    }
}
