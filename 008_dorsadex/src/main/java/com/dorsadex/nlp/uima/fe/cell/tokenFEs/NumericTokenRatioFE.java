/*
 * Gives each focus element a single feature holding the share of its covered tokens whose trimmed
 * text is all digits. onInit creates the per-element map and registers the token-to-focus coverage
 * cache. documentStart computes every ratio up front, extract only looks it up, and
 * documentComplete clears the map.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@FeatureName(value = NumericTokenRatioFE.FEATURE_NAME)
public class NumericTokenRatioFE<F extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "NumericTokenRatio";

    /**
     * The pattern must match the whole trimmed text, so "12" counts, but "4.5", "-3" and "" do
     * not.
     */
    private static final String NUMERIC_TOKENS_REGEX  = "\\d+";
    private transient Map<F, Collection<Feature>> focusElementFeatures;

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<F> focusClass) {
        focusElementFeatures = new HashMap<>();
        cacheBuilder.covered(Token.class, focusClass);
    }

    @OnDocumentStart
    public void documentStart(Document document, Class<F> focusClass) {

        document.findAll(focusClass).forEach(
            element -> {
                List<Token> tokens = document.findCovered(Token.class, element);
                // Elements covering no token get no entry and therefore no feature, which also
                // avoids dividing by zero.
                if (!tokens.isEmpty()) {
                    // Example: tokens "12", "3", "abc" and "4.5" give 2 matches out of 4, so the
                    // value is 0.5.
                    double featureValue = tokens
                        .stream()
                        .filter(t -> t.getText().trim().matches(NUMERIC_TOKENS_REGEX))
                        .count() / (double) tokens.size();

                    focusElementFeatures.put(element, Collections.singletonList(new Feature(FEATURE_NAME, featureValue)));
                }
            }
        );

    }

    @Override
    public Collection<Feature> extract(Document document, F focusElement) {
        // Elements without a stored ratio yield an empty list.
        return focusElementFeatures.getOrDefault(focusElement, Collections.emptyList());
    }

    @OnDocumentComplete
    public void documentComplete() {
        focusElementFeatures.clear();
    }
}
