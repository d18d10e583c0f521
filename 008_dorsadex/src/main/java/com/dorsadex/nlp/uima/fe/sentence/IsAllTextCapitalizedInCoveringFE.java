/*
 * Emits one fixed feature for a focus element when a search-class element that covers it or is
 * covered by it has only tokens beginning with an uppercase letter. onInit registers the covering,
 * covered and token lookups that extract relies on, so it must run before extract.
 */
package com.dorsadex.nlp.uima.fe.sentence;

import com.google.common.collect.Iterables;
import com.dorsadex.nlp.uima.util.ElementExtractorUtil;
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

@FeatureName(IsAllTextCapitalizedInCoveringFE.FEATURE_NAME)
public class IsAllTextCapitalizedInCoveringFE<S extends Element, F extends Element> implements FeatureExtractor<F> {
    public static final String FEATURE_NAME = "IsAllTextCapitalizedInCovering";

    private transient Feature feature;
    private Class<S> searchClass;

    public IsAllTextCapitalizedInCoveringFE(Class<S> searchClass) {
        this.searchClass = searchClass;
        // For a searchClass named Sentence the feature is
        // "IsAllTextCapitalizedInCovering_Sentence" with value 1.0; it is built once and returned
        // for every match.
        this.feature = new Feature(FEATURE_NAME + '_' + searchClass.getSimpleName(), 1.0);
    }

    @OnInit
    public void onInit(CacheBuilder builder, Class<F> focusClass) {
        builder.covering(focusClass, searchClass);
        builder.covered(searchClass, focusClass);
        builder.covered(Token.class, searchClass);
    }

    @Override
    public Collection<Feature> extract(Document document, F focusElement) {
        // Only the first element returned is checked; with none, no feature is produced.
        Element containingElement = Iterables.getFirst(ElementExtractorUtil.findAllFocusElementsCoveringOrCovered(document, searchClass, focusElement), null);
        if (containingElement == null) {
            return Collections.emptyList();
        }

        boolean allTextsCapitalized = true;
        Collection<Token> tokens = document.findCovered(Token.class, containingElement);
        for (Token token : tokens) {
            // Trimming turns whitespace-only tokens into empty text, which the next check skips
            // rather than failing.
            String text = token.getText().trim();
            // A leading digit or punctuation mark is not uppercase, so a token such as "3rd" fails
            // the test.
            if (!text.isEmpty() && !Character.isUpperCase(text.charAt(0))) {
                allTextsCapitalized = false;
                break;
            }
        }

        // Without the isEmpty check, an element with no tokens would count as all capitalized.
        if (allTextsCapitalized && !tokens.isEmpty()) {
            return Collections.singletonList(feature);
        }

        return Collections.emptyList();
    }
}
