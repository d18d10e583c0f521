/*
 * Emits a feature that records the text next to an element. extract asks the subclass's
 * getNeighborText for up to numOfChars characters of the whole document text around the element.
 * It returns one feature whose name embeds that text, or nothing when the text is blank.
 */
package com.dorsadex.nlp.uima.fe.cell.charFEs;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseNnonEmptyCharsFE<F extends Element> implements FeatureExtractor<F> {
    private int numOfChars;
    private String featureName;

    BaseNnonEmptyCharsFE(int numOfChars, String featureName) {
        this.numOfChars = numOfChars;
        this.featureName = featureName;
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        // A zero or negative count yields no feature, and the subclass is not consulted.
        if ( numOfChars <= 0 )
            return Collections.emptyList();
        final String neighborText = getNeighborText(document.getText(), numOfChars, element);
        return StringUtils.isBlank(neighborText)
                ? Collections.emptyList()
                : Collections.singletonList(new Feature(formatFeatureValue(neighborText), 1.0));
    }

    private String formatFeatureValue(String value) {
        // Example: name "FNnECh", count 3 and neighbor text "abc" give the feature name
        // "FNnECh_3=abc".
        return new StringBuilder().append(featureName).append("_").append(numOfChars).append("=").append(value).toString();
    }

    abstract String getNeighborText(String text, int numOfChars, F element);
}
