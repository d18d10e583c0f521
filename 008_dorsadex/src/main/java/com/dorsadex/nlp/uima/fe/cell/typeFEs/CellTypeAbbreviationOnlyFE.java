/*
 * Marks every focus element of a table cell when each of that cell's focus elements, once trimmed,
 * consists only of uppercase ASCII letters. onInit creates the map and registers the coverage
 * caches that ElementExtractorUtil needs. onDocumentStart decides cell by cell and stores one
 * shared feature per focus element. extract looks that up, and onDocumentComplete clears it.
 */
package com.dorsadex.nlp.uima.fe.cell.typeFEs;

import com.dorsadex.nlp.uima.util.ElementExtractorUtil;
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
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DependsOn({Token.class, Cell.class})
@FeatureName(CellTypeAbbreviationOnlyFE.FEATURE_NAME)
public class CellTypeAbbreviationOnlyFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "AbbrCll";
    // Examples: "NASA" matches, while "Nasa", "U.S.", "ÉU", "A1" and the empty string do not.
    private static final String ABBREVIATION_PATTERN = "^[A-Z]+$";
    // The feature is immutable per run, so one static instance is shared by all marked elements.
    private static final Feature EXISTING_FEATURE = new Feature(FEATURE_NAME, 1.0);

    private Map<T, List<Feature>> featureFocusElements;

    @OnInit
    public void onInit(CacheBuilder builder, Class<T> focusClass) {
        featureFocusElements = new HashMap<>();

        //required in order to get focus elements for covering cell
        builder.covered(focusClass, Cell.class);

        builder.covering(Cell.class, focusClass);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusClass) {
        Collection<Cell> cells = document.findAll(Cell.class);

        cells.forEach(cell -> {
            List<T> focuses = ElementExtractorUtil.findAllFocusElements(document, focusClass, cell);

            // One non-matching element disqualifies the whole cell. A cell with no focus elements
            // passes the check, but there is nothing to mark.
            if (allAbbreviations(focuses)) {
                focuses.forEach(focus -> featureFocusElements.put(focus, Collections.singletonList(EXISTING_FEATURE)));
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T focusElement) {
        return featureFocusElements.getOrDefault(focusElement, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureFocusElements.clear();
    }

    private boolean allAbbreviations(List<T> tokens) {
        // allMatch stops at the first element that fails and returns true for an empty list.
        return tokens.stream().allMatch(t -> isAbbreviation(t.getText()));
    }

    private static boolean isAbbreviation(String text) {
        return text.trim().matches(ABBREVIATION_PATTERN);
    }
}
