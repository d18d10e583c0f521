/*
 * Caches one precomputed feature per table cell for the current document and hands it out per
 * element. onInit registers cell, table and element coverage relations with the cache builder.
 * onDocumentStart walks every table, finds its highest column index and has the subclass's
 * createFeature build a feature for each of its cells. extract returns the feature of the
 * element's focus cell. onDocumentComplete empties the cache so one document's cells never answer
 * for the next.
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
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Table;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DependsOn(value = {Table.class, Cell.class})
public abstract class AbstractCellColumnNumToPortionFE<T extends Element> implements FeatureExtractor<T> {

    protected static final String FEATURE_VALUE_DELIMITER = "=";

    // Holds entries for the current document only. It is filled in onDocumentStart and cleared in
    // onDocumentComplete. Being transient, it is skipped by Java serialization.
    private transient Map<Cell, Feature> featureMap;

    public AbstractCellColumnNumToPortionFE() {
        featureMap = new HashMap<>();
    }

    @OnInit
    public void onInit(CacheBuilder builder, Class<T> elementType) {
        builder.covered(Cell.class, Table.class);
        builder.covered(Cell.class, elementType);
        builder.covering(elementType, Cell.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> elementType) {
        //find columns portions
        document.findAll(Table.class)
                .forEach(table -> {
                    final List<Cell> cells = document.findCovered(Cell.class, table);
                    // Tables without cells are skipped. This also keeps getAsInt from failing on
                    // the empty max of an empty stream.
                    if ( !cells.isEmpty() ){
                        // The highest index is taken per table. Example: cells in columns 0, 1 and
                        // 2 give 2, which is then passed to createFeature with each of that
                        // table's cells.
                        final int maxColumnIndex = cells.stream().mapToInt(Cell::getColumnIndex).max().getAsInt();
                        cells.forEach(cell -> {
                            featureMap.put(cell, createFeature(cell, maxColumnIndex));
                        });
                    }
                });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        final Cell focusCell = FeatureExtractorsUtils.getFocusCell(document, element);
        // A focus cell that was not cached in onDocumentStart yields an empty list.
        return featureMap.containsKey(focusCell) ?
                Collections.singletonList(featureMap.get(focusCell)) :
                Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureMap.clear();
    }

    // Builds the feature for one cell, given the largest column index in its table. It is called
    // once per cell in each document.
    protected abstract Feature createFeature(Cell cell, int maxColumnIndex);

}
