/*
 * Emits, for each cell, the share of its tokens that lie outside named entities as a whole-number
 * percentage, as the feature PercentageOfTokensInCellNotInNer=<p>. Features are built in
 * onDocumentStart, stored per cell or per token, returned as they are by extract and cleared in
 * onDocumentComplete.
 */
package com.dorsadex.nlp.uima.fe.cell.cellFEs;

import com.dorsadex.vds.sdk.api.nlp.annotation.DependsOn;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Table;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@DependsOn({Token.class, Cell.class, Table.class, NamedEntity.class})
@FeatureName(PercentageOfTokensInCellNotInNerFE.FEATURE_NAME)
public class PercentageOfTokensInCellNotInNerFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "PercentageOfTokensInCellNotInNer";
    public static final String FEATURE_NAME_DELIMITER = "=";

    // Holds ready-built features, so extract does no computation and repeated calls return the
    // same Feature instance for an element.
    private transient Map<Element, Feature> featureMap = new HashMap<>();

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> inputElementClass) {
        document.findAll(Cell.class).forEach(cell -> {
            Collection<Token> tokenCollection = document.findCovered(Token.class, cell);
            if (tokenCollection.isEmpty()) return;
            Collection<NamedEntity> values = document.findCovered(NamedEntity.class, cell);
            int sum = values.stream()
                    .mapToInt(value -> (document.findCovered(Token.class, value)).size())
                    .sum();

            int countNotInNER = tokenCollection.size() - sum;
            // The double division followed by the int cast truncates: 4 tokens with 1 in an entity
            // give 3/4, so 75, while 3 tokens with 1 in an entity give 66.67, stored as 66.
            int percentOfNotInNER = (int) (((double)countNotInNER / tokenCollection.size()) * 100);
            // Joining a single name adds no delimiter, so the name is FEATURE_NAME followed by =
            // and the percentage.
            Feature feature = new Feature(String.join(FEATURE_NAME_DELIMITER, FEATURE_NAME) + FEATURE_NAME_DELIMITER + percentOfNotInNER, 1.0);

            // A cell whose tokens are all inside entities gets no feature at all rather than a 0
            // percentage.
            if (countNotInNER > 0) {
                if (inputElementClass.isAssignableFrom(Cell.class)) {
                    featureMap.put((Element) cell, feature);
                } else {
                    tokenCollection.forEach(token -> featureMap.put(token, feature));
                }
            }
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        Feature feature = featureMap.get(element);
        return (feature == null) ? Collections.emptyList() : Collections.singletonList(feature);
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        featureMap.clear();
    }
}
