/*
 * Marks tokens that start with an uppercase letter and that a subclass picks out within each
 * covering element of a configured search class. At document start, each search-class element's
 * covered tokens are filtered to those whose trimmed text starts uppercase, then handed to
 * getTokensWithPositiveFeature, and the chosen tokens are pooled in one set. extract only checks
 * membership in that set, and onDocumentComplete empties it, so onInit must run before the first
 * document and extraction must fall between start and complete.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

@DependsOn({Token.class})
public abstract class BaseIsCapitalizedTokenInCoveringFE<F extends Element, S extends Element> implements FeatureExtractor<F> {

    private Class<S> searchClass;
    // Pools the chosen tokens from every covering element; a token chosen under two elements is
    // kept once.
    private transient Set<Token> elementsWithPositiveFeature;

    public BaseIsCapitalizedTokenInCoveringFE(Class<S> searchClass) {
        this.searchClass = searchClass;
    }

    @OnInit
    public void onInit() {
        elementsWithPositiveFeature = new HashSet<>();
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<F> focusedClass) {
        // When the focused class is not a token type nothing is collected, so extract later yields
        // no feature for any element.
        if (!Token.class.isAssignableFrom(focusedClass)) {
            return;
        }

        // Request all covering elements of the search class
        Collection<S> coveringElements = document.findAll(searchClass);

        coveringElements.forEach( elm -> {
            List<Token> tokens = document.findCovered(Token.class, elm);

            // First filter out the case where the token doesn't start with an uppercase
            List<Token> tokensWithAllCaps = tokens.stream().filter(this::hasUpperCaseStart).collect(Collectors.toList());

            //  If no remaining token starts with an uppercase, skip this element
            if (tokensWithAllCaps.isEmpty()) {
                return;
            }

            // The subclass decides which of the uppercase-starting tokens earn the feature, for
            // example only the first one or all of them.
            List<Token> tokensWithPositiveFeatures = getTokensWithPositiveFeature(tokensWithAllCaps);

            // Remember the tokens that get the positive feature.
            elementsWithPositiveFeature.addAll(tokensWithPositiveFeatures);
        });
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        // The instanceof-style check comes before the cast, so a non-token element is never cast
        // and simply gets no feature.
        boolean hasFirstLetterCapitalization = Token.class.isAssignableFrom(element.getClass()) && elementsWithPositiveFeature.contains((Token)element);
        if (hasFirstLetterCapitalization) {
            // The feature name is derived from the search class by the subclass, and its value is
            // always 1.
            return Collections.singletonList(new Feature(getFeatureName(searchClass), 1));
        }
        return Collections.emptyList();
    }

    // Lets each subclass name the feature after the covering type it searches.
    protected abstract String getFeatureName(Class<S> searchClass);

    protected abstract List<Token> getTokensWithPositiveFeature(List<Token> tokensWithAllCaps);

    @OnDocumentComplete
    public void onDocumentComplete() {
        elementsWithPositiveFeature.clear();
    }

    private static boolean isFirstCharUpperCase(String string) {
        if (string == null || StringUtils.isBlank(string)) {
            return false;
        }
        char firstChar = string.charAt(0);
        return Character.isUpperCase(firstChar);
    }

    private boolean hasUpperCaseStart(Token token) {
        // Trimming first means a token with leading spaces, such as "  Board", is still judged by
        // its 'B'.
        String text = token.getText().trim();
        if (text == null || StringUtils.isBlank(text)) {
            return false;
        }
        char firstChar = text.charAt(0);
        return Character.isUpperCase(firstChar);
    }

}
