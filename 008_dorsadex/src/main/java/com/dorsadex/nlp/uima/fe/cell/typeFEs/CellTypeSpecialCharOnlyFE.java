/*
 * Marks the focus elements of a cell when every one of them consists only of punctuation, em
 * dashes and whitespace. onDocumentStart checks each cell's focus elements as a group. If all of
 * them match, it stores one shared feature for each element in a map keyed by the element. extract
 * reads the map and onDocumentComplete clears it. onInit creates the map, so it must run before
 * any document.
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

@DependsOn({Cell.class, Token.class})
@FeatureName(CellTypeSpecialCharOnlyFE.FEATURE_NAME)
public class CellTypeSpecialCharOnlyFE<T extends  Element> implements FeatureExtractor<T> {

    public final static String FEATURE_NAME = "SpclChrCll";
    // Java's \p{Punct} covers ASCII punctuation only, so the em dash is listed separately. \s lets
    // spaces between symbols pass, so "-- ." matches, while "" fails because of the + and "a."
    // fails because of the letter.
    private static final String SPECIAL_CHARS_PATTERN = "[\\p{Punct}—\\s]+";
    // A single static Feature instance is put into the list of every flagged element.
    private static final Feature EXISTING_FEATURE = new Feature(FEATURE_NAME, 1);
    private Map<T, List<Feature>> featureFocusElements;

    @OnInit
    public void onInit(CacheBuilder builder, Class<T> cls) {
        featureFocusElements = new HashMap<>();
        builder.covered(cls, Cell.class);
        builder.covering(Cell.class, cls);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> cls) {
        Collection<Cell> cells = document.findAll(Cell.class);
        cells.forEach(cell -> {
            List<T> focusElements = ElementExtractorUtil.findAllFocusElements(document, cls, cell);
            // The decision is made per cell: one non-matching element means none of that cell's
            // elements get the feature. A cell with no focus elements passes the check trivially
            // but has nothing to store.
            if (allSpecialChars(focusElements)) {
                focusElements.forEach(focusElement -> featureFocusElements.put(focusElement, Collections.singletonList(EXISTING_FEATURE)));
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T focusedElement) {
        return featureFocusElements.getOrDefault(focusedElement, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureFocusElements.clear();
    }

    private boolean allSpecialChars(List<T> elements) {
        for (Element t : elements) {
            String text = t.getText();
            if (!isSpecialCharOnly(text)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSpecialCharOnly(String text) {
        // String.matches requires the whole text to match the pattern, so any letter or digit
        // anywhere rejects it.
        return text.matches(SPECIAL_CHARS_PATTERN);
    }
}
