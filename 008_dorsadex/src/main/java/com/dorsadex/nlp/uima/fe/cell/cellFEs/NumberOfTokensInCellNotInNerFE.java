/*
 * Emits, for each cell, how many of its tokens lie outside any named entity, as
 * NumberOfTokensInCellNotInNer=<n>. onDocumentStart computes the counts for all cells, extract
 * looks them up by element, and onDocumentComplete clears them. Cells with no tokens, or whose
 * count is zero, get no entry, so extract returns an empty list for them.
 */
package com.dorsadex.nlp.uima.fe.cell.cellFEs;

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
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@DependsOn({Token.class, Cell.class, NamedEntity.class})
@FeatureName(NumberOfTokensInCellNotInNerFE.FEATURE_NAME)
public class NumberOfTokensInCellNotInNerFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "NumberOfTokensInCellNotInNer";

    private transient Map<Element, Integer> featureMap = new HashMap<>();

    @OnInit
    public void onInit(CacheBuilder cacheBuilder, Class<T> inputElementClass) {
        cacheBuilder.covered(Token.class, Cell.class);
        cacheBuilder.covered(NamedEntity.class, Cell.class);
        cacheBuilder.covered(Token.class, NamedEntity.class);

    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> inputElementClass) {
        document.findAll(Cell.class).forEach(cell -> {
            Collection<Token> tokenCollection = document.findCovered(Token.class, cell);
            if (tokenCollection.isEmpty()) return;
            Collection<NamedEntity> values = document.findCovered(NamedEntity.class, cell);
            // The sum adds up the tokens covered by each named entity in the cell, one entity at a
            // time: a cell of 5 tokens holding a 2-token entity gives 5 - 2 = 3.
            int sum = values.stream()
                    .mapToInt(value -> (document.findCovered(Token.class, value)).size())
                    .sum();

            int countNotInNER = tokenCollection.size() - sum;
            if (countNotInNER > 0) {
                // This test holds when the input class is Cell or a supertype of it, such as
                // Element; the count is then stored under the cell.
                if (inputElementClass.isAssignableFrom(Cell.class)) {
                    featureMap.put((Element) cell, countNotInNER);
                } else {
                    // Otherwise each token of the cell is stored with the whole cell's count, so
                    // every token in that cell yields the same feature value.
                    tokenCollection.forEach(token -> featureMap.put(token, countNotInNER));
                }
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        Integer numberOfTokensNotInNer = featureMap.get(element);
        if (numberOfTokensNotInNer == null) return Collections.emptyList();
        Feature feature = new Feature(FEATURE_NAME + "=" + numberOfTokensNotInNer, 1.0);
        return Collections.singletonList(feature);
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureMap.clear();
    }
}
