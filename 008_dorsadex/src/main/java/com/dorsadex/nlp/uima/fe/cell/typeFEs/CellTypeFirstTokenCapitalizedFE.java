/*
 * Marks every focus element that lies in a cell whose first token starts with an uppercase A-Z
 * letter. The work is done once per document. documentStart scans all cells, tests each cell's
 * first covered token, and stores a one-feature list for each focus element of a matching cell.
 * extract then only reads that map, and documentComplete empties it. The map is created in init,
 * so init must run before documentStart.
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

@FeatureName(CellTypeFirstTokenCapitalizedFE.FEATURE_NAME)
@DependsOn({Cell.class, Token.class})
public class CellTypeFirstTokenCapitalizedFE<T extends  Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "FrstTknCptl";
    private static final String CAPITALIZED_WORD_PATTERN = "^[A-Z].*";
    // These are per-document results keyed by the focus element itself, so lookups rely on the
    // element's equals and hashCode.
    private Map<T, List<Feature>> focusedElementFeatures;

    @OnInit
    public void init(CacheBuilder cacheBuilder, Class<T> cls) {
        focusedElementFeatures = new HashMap<>();
        cacheBuilder.covered(cls, Cell.class);
        cacheBuilder.covered(Token.class, Cell.class);
    }

    @OnDocumentStart
    public void documentStart(Document document, Class<T> cls) {
        Collection<Cell> cells = document.findAll(Cell.class);
        // One Feature instance is shared by all matching elements of the document.
        Feature feature = new Feature(FEATURE_NAME, 1);
        for (Cell cell : cells) {
            List<Token> tokens = document.findCovered(Token.class, cell);
            if (isFirstTokenCapitalized(tokens)) {
                List<T> focusedElements = ElementExtractorUtil.findAllFocusElements(document, cls, cell);
                // If an element turns up in more than one matching cell, a later put overwrites
                // the entry with an identical list.
                focusedElements.forEach(focusedElement -> focusedElementFeatures.put(focusedElement, Collections.singletonList(feature)));
            }
        }
    }

    @Override
    public Collection<Feature> extract(Document document, T focusedElement) {
        return focusedElementFeatures.getOrDefault(focusedElement, Collections.emptyList());
    }

    @OnDocumentComplete
    public void documentComplete() {
        // Without this clear, keys from earlier documents would stay in the map and could match
        // elements of later ones.
        focusedElementFeatures.clear();
    }

    private boolean isFirstTokenCapitalized(List<Token> tokens) {
        // A cell with no covered tokens never gets the feature.
        if (tokens.isEmpty()) {
            return false;
        }
        Token token = tokens.get(0);
        return isCapitalized(token.getText());
    }

    private static boolean isCapitalized(String text) {
        // Only the first character after trimming decides the result. For example, " Apple" and
        // "A1" match, while "apple" and "Émile" do not, because the class covers ASCII A-Z only.
        return text.trim().matches(CAPITALIZED_WORD_PATTERN);
    }


}
