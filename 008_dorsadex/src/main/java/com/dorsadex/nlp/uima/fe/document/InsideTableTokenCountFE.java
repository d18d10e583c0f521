/*
 * Gives each focus element a feature that describes how many tokens of one kind its table holds,
 * either as a raw count or as a share of all tokens in the document. onInit creates the per-table
 * map and declares the coverage lookups. onDocumentStart then computes at most one feature per
 * table before any extract call, and extract only looks the element's table up in that map.
 * onDocumentComplete empties the map for the next document. The number is carried in the feature
 * name, while the feature value is always 1.
 */
package com.dorsadex.nlp.uima.fe.document;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.nlp.uima.util.FeatureExtractorsUtils;
import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Table;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The {@link InsideTableTokenCountFE} encodes the ratio
 * of token count of the specified {@link TokenType}
 * in the parent table/document.
 */
@DependsOn({Table.class, Token.class})
@FeatureName(InsideTableTokenCountFE.FEATURE_NAME)
public class InsideTableTokenCountFE<T extends Element> implements FeatureExtractor<T> {

    // Selects which tokens buildTokenFilter counts: tokens that partially match a digit-group
    // number, or every token.
    public enum TokenType {

        NUMERIC,

        ALL
    }

    // Chooses between the raw matched count and that count divided by the document's total token
    // count.
    public enum RatioType {

        RATIO,

        ABSOLUTE_VALUE
    }

    public static final String FEATURE_NAME = "InsideTableTokenCount";

    // Filled per document in onDocumentStart and read by extract; tables without matching tokens
    // have no entry.
    private transient Map<Table, Feature> featurePerTable;

    private final TokenType tokenType;

    private final RatioType ratioType;

    public InsideTableTokenCountFE(TokenType tokenType, RatioType ratioType) {
        this.tokenType = tokenType;
        this.ratioType = ratioType;
    }

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> focusElement) {
        this.featurePerTable = new HashMap<>();
        cacheBuilder.covered(Table.class, focusElement);
        cacheBuilder.covering(focusElement, Table.class);
        cacheBuilder.covered(Token.class, Table.class);
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusElement) {
        // The denominator counts every token in the document, not just the tokens inside tables.
        final var tokenCount = document.findAll(Token.class).size();
        final var tables = document.findAll(Table.class);
        for (var table : tables) {
            final var tokens = document.findCovered(Token.class, table);
            final var tokenPredicate = buildTokenFilter();
            final var matchedTokenCount = tokens.stream().filter(tokenPredicate).count();
            // Tables with zero matches are skipped, so extract returns nothing for their elements
            // instead of a name carrying zero.
            if (matchedTokenCount > 0) {
                var coefficient = (double) matchedTokenCount;
                // Example: 5 numeric tokens in a table of a 200-token document give 5.0 as
                // ABSOLUTE_VALUE, and 5.0 / 200 = 0.025 as RATIO.
                if (ratioType == RatioType.RATIO) {
                    coefficient /= tokenCount;
                }

                featurePerTable.put(
                        table,
                        new Feature(buildFeatureName(coefficient), 1d)
                );
            }
        }

    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        final var featureTable = FeatureExtractorsUtils.getFocusTable(
                document, element
        );
        // A null table, or a table skipped in onDocumentStart, yields an empty list.
        if (featureTable != null && featurePerTable.containsKey(featureTable)) {
            return Collections.singletonList(
                    featurePerTable.get(featureTable)
            );
        }

        return Collections.emptyList();
    }

    private Predicate<Token> buildTokenFilter() {
        if (tokenType == TokenType.ALL) {
            return token -> true;
        } else if (tokenType == TokenType.NUMERIC) {
            return token -> Utilities.isDigitGroupNumberMatchPartially(token.getText());
        } else {
            // Matches nothing for any constant other than the two handled above.
            return token -> false;
        }
    }

    // Joins the parts with underscores, e.g. InsideTableTokenCount_NUMERIC_RATIO_0.025, so each
    // distinct value becomes a distinct feature name.
    private String buildFeatureName(Double tokenCnt) {
        return String.join(
                "_",
                FEATURE_NAME,
                tokenType.name(),
                ratioType.name(),
                tokenCnt.toString()
        );
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featurePerTable.clear();
    }
}
