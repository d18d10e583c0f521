/*
 * Marks every focus element of a table cell when each of that cell's focus elements, after
 * trimming, begins with an uppercase letter. onInit registers the coverage caches that
 * ElementExtractorUtil uses to find a cell's focus elements. onDocumentStart fills the map with
 * one shared feature per qualifying element. extract reads that map, and onDocumentComplete clears
 * it.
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
import com.dorsadex.vds.sdk.api.nlp.model.IeDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This extractor produce feature if all focuses
 * in cell start with upper case. This disables
 * when some words start with a lower-case letter or some other non-letter
 */

@DependsOn({Token.class, Cell.class})
@FeatureName(CellTypeCapitalizationOnlyFE.FEATURE_NAME)
public class CellTypeCapitalizationOnlyFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "CptlCll";
    // \p{Lu} is any Unicode uppercase letter, so "Élan" matches, while "élan", "1st" and "" do
    // not. Because . does not cross line breaks and matches() needs the whole text, a text with an
    // inner newline fails.
    private static final String CAPITALIZED_WORD_PATTERN = "^\\p{Lu}.*";

    private Map<T, List<Feature>> featuredFocusElements;

    // The map is created in the constructor rather than in onInit, so it exists even before
    // initialization.
    public CellTypeCapitalizationOnlyFE() {
        featuredFocusElements = new HashMap<>();
    }

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> focusClass) {
        cacheBuilder.covered(focusClass, Cell.class);
        cacheBuilder.covering(Cell.class, focusClass);
    }

    @OnDocumentStart
    public void onDocumentStart(IeDocument document, Class<T> focusClass) {
        Collection<Cell> cells = document.findAll(Cell.class);
        Feature feature = new Feature(FEATURE_NAME, 1.0);

        cells.forEach(cell -> {

            // The method takes an IeDocument rather than a plain Document. The focus elements are
            // the ones that ElementExtractorUtil resolves inside this cell.
            List<T> focuses = ElementExtractorUtil.findAllFocusElements(document, focusClass, cell);

            // A cell with no focus elements passes the check, but nothing is stored for it.
            if (allCapitalized(focuses)) {
                focuses.forEach(focus -> featuredFocusElements.put(focus, Collections.singletonList(feature)));
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T focusElement) {
        return featuredFocusElements.getOrDefault(focusElement, Collections.emptyList());
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featuredFocusElements.clear();
    }

    private static boolean isCapitalized(String word) {
        return word.trim().matches(CAPITALIZED_WORD_PATTERN);
    }

    // The loop stops at the first element that fails, since one lowercase or non-letter start
    // disqualifies the whole cell.
    private boolean allCapitalized(List<T> elements) {
        boolean result = true;

        for (T element : elements) {
            if (!isCapitalized(element.getText())) {
                result = false;
                break;
            }
        }

        return result;
    }
}
