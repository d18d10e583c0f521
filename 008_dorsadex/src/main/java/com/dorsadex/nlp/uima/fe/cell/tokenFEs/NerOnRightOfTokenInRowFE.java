/*
 * Gives each token one feature per named-entity type found on later tokens of its row. onStart
 * walks every row from its last token back to its first and maps each token's Position to the set
 * of types seen after it. extract turns that set into features named
 * "NerOnRightOfTokenInRow_<type>" with value 1, and onComplete empties the map. onStart must run
 * before extract for each document, because the map is created there.
 */
package com.dorsadex.nlp.uima.fe.cell.tokenFEs;

import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Token;
import com.dorsadex.vds.sdk.nlp.component.util.Position;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

@DependsOn({Row.class, NamedEntity.class, Token.class})
@FeatureName(NerOnRightOfTokenInRowFE.FEATURE_NAME)
public class NerOnRightOfTokenInRowFE<F extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "NerOnRightOfTokenInRow";

    // element -> set of ner types in its row on the right
    private Map<Position, Set<String>> tokenNers;

    @OnDocumentStart
    public void onStart(Document document, Class<F> focusClass) {
        tokenNers = new HashMap<>();

        // Tokens covered by no entity are absent from this map, hence the null check when types
        // are collected.
        Map<Token, Collection<NamedEntity>> tokenNersMap = document.findAllCovering(Token.class, NamedEntity.class);
        Map<Row, Collection<Token>> rowTokenMap = document.findAllCovered(Row.class, Token.class);

        for (Collection<Token> tokens : rowTokenMap.values()) {
            List<Token> rowTokens = new ArrayList<>(tokens);
            // The list is sorted ascending by begin offset, and the walk below runs over it
            // backwards so that the set only ever holds types of tokens that start later.
            rowTokens.sort(Comparator.comparing(Token::getBegin));

            // a variable to hold all the ner values covered so far
            Set<String> nerValues = new HashSet<>();

            // Starting the iterator at size() places it after the last element, so previous()
            // yields tokens from right to left.
            for (ListIterator<Token> tokenIterator = rowTokens.listIterator(rowTokens.size()); tokenIterator.hasPrevious(); ) {
                Token token = tokenIterator.previous();

                // The entry is stored before this token's own types are added, so a token does not
                // count itself. Example: A(PER), B, C(LOC) gives C no entry, B {LOC} and A {LOC}.
                // A copy is stored because the shared set keeps growing.
                if (!nerValues.isEmpty()) {
                    tokenNers.put(Position.of(token), new HashSet<>(nerValues));
                }

                Collection<NamedEntity> nerList = tokenNersMap.get(token);
                if (nerList != null) {
                    nerList.forEach(namedEntity -> nerValues.add(namedEntity.getType()));
                }
            }
        }
    }

    @Override
    public Collection<Feature> extract(Document document, F focusElement) {

        List<Feature> features = new ArrayList<>();

        // Non-token focus elements and tokens with nothing to their right get an empty list.
        if (!(focusElement instanceof Token)) {
            return features;
        }

        Position position = Position.of(focusElement);

        if (!tokenNers.containsKey(position)) {
            return features;
        }

        final Set<String> nerValues = tokenNers.get(position);
        for (String nerValue : nerValues) {
            features.add(new Feature(FEATURE_NAME + "_" + nerValue, 1));
        }

        return features;
    }

    @OnDocumentComplete
    public void onComplete() {
        // Clearing stops positions from one document matching entries left over from the previous
        // one.
        tokenNers.clear();
    }
}
