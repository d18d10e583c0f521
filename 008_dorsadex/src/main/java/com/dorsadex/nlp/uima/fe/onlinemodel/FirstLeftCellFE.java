/*
 * Labels focus elements with the text of the first non-blank cell in their row. onDocumentStart
 * goes through every row that covers at least one focus element. For each such row it takes the
 * first cell whose trimmed text is not empty, cleans that text and stores the resulting feature
 * for each of the row's focus elements. extract reads that map, and onDocumentComplete clears it.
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
import java.util.Optional;

/**
 * extracts first left {@link Cell} return  depending on Row.
 *
 */
@DependsOn({Token.class, Row.class, Cell.class})
@FeatureName(FirstLeftCellFE.FEATURE_NAME)
public class FirstLeftCellFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "LeftmostCell";

    private Map<T, List<Feature>> focusElementsFeatures;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> fClass) {
        this.focusElementsFeatures = new HashMap<>();

        cacheBuilder.covered(Cell.class, Row.class);
        cacheBuilder.covered(fClass, Row.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> fClass) {
        Collection<Row> rows = document.findAll(Row.class);
        rows.forEach(row -> {
            Collection<T> focusElements = document.findCovered(fClass, row);
            // Rows without focus elements are skipped before their cells are looked up.
            if (!focusElements.isEmpty()) {
                List<Cell> rowCells = document.findCovered(Cell.class, row);
                // "First" follows the order in which findCovered returns the row's cells, and
                // blank cells are passed over, so cells "", "Total", "42" give the label taken
                // from "Total".
                Optional<Cell> firstCell = rowCells.stream().filter(c -> c.getText().trim().length() > 0).findFirst();

                // A row whose cells are all blank gives its elements no feature.
                if (firstCell.isPresent()) {
                    String label = TextUtils.getCleanedText(firstCell.get().getText());
                    String featureName = String.format("%s_%s", FEATURE_NAME, label);
                    focusElements.forEach((fEl) -> {
                        // An element covered by several rows keeps the feature from the last row
                        // processed.
                        focusElementsFeatures.put(fEl, Collections.singletonList(new Feature(featureName, 1d)));
                    });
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
