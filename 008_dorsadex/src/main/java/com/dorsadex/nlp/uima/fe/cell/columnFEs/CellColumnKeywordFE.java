/*
 * Tags each table cell with the dictionary phrases found anywhere in its column. The constructor
 * lower-cases the phrases. onDocumentStart groups each table's cells by column index and
 * lower-cases their texts. It then builds one feature per phrase occurring in at least one of
 * those texts and hands that list to every cell of the column. extract returns the list for the
 * element's focus cell, and onDocumentComplete drops the map after each document.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@DependsOn({Cell.class, Table.class})
@FeatureName(CellColumnKeywordFE.FEATURE_NAME)
public class CellColumnKeywordFE<T extends Element> implements FeatureExtractor<T> {
    public static final String FEATURE_NAME = "ClClmnKwrd";

    // Maps a cell to its column's features. All cells of one column refer to the same list object.
    private transient  Map<Cell, Collection<Feature>> featuresMap;
    private List<String> dictionary;

    public CellColumnKeywordFE(List<String> dictionaryPhrases) {
        this.featuresMap = new HashMap<>();
        // Lower-casing both the phrases and the cell texts makes the match case-insensitive. A
        // phrase listed twice stays twice and can add two equal features.
        this.dictionary = dictionaryPhrases.stream().map(String::toLowerCase).collect(Collectors.toList());
    }

    @OnInit
    public void onInit(CacheBuilder builder, Class<T> elementType) {
        builder.covered(Cell.class, elementType);
        builder.covering(elementType, Cell.class);
        builder.covering(Cell.class, Table.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, T element) {
        document.findAll(Table.class).forEach(table -> {
            final Map<Integer, List<Cell>> columnsMap = document.findCovered(Cell.class, table)
                    .stream()
                    .collect(Collectors.groupingBy(Cell::getColumnIndex, Collectors.toList()));
            for (List<Cell> columnCells : columnsMap.values()) {
                // Collecting into a set removes repeated cell texts, so each text is tested only
                // once per phrase.
                Set<String> cellsText = columnCells.stream()
                        .map(cell -> cell.getText().toLowerCase())
                        .collect(Collectors.toSet());//Identify all words part of the dictionary

                final Collection<Feature> dictionaryFeatures = new ArrayList<>();
                for (String dictionaryPhrase : dictionary) {
                    for (String cellText : cellsText) {
                        // This is a substring match, not a whole-word match: the phrase "tax"
                        // matches both "taxes" and "syntax".
                        if (cellText.contains(dictionaryPhrase)) {
                            // Example: the phrase "total" gives the feature "ClClmnKwrd_total".
                            dictionaryFeatures.add(new Feature(FEATURE_NAME + "_" + dictionaryPhrase,1d));
                            // One hit is enough for the column, so each phrase adds at most one
                            // feature.
                            break;
                        }
                    }
                }

                // A column with no hits still maps its cells to an empty list.
                columnCells.forEach(cell -> featuresMap.put(cell, dictionaryFeatures));
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        final Cell cell = FeatureExtractorsUtils.getFocusCell(document, element);
        // Cells not seen in onDocumentStart fall back to an empty list.
        return featuresMap.getOrDefault(cell,Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featuresMap.clear();
    }

}
