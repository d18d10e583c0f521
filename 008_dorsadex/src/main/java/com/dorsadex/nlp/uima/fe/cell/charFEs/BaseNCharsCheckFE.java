/*
 * Scores a fragment of an element's trimmed text. A subclass's takeChars cuts up to numOfChars
 * characters from the text, and its checkChars decides whether that fragment qualifies. When it
 * does, extract returns one feature with weight 1.0.
 */
package com.dorsadex.nlp.uima.fe.cell.charFEs;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

public abstract class BaseNCharsCheckFE<F extends Element> implements FeatureExtractor<F> {

    private int numOfChars;
    private String featureName;

    BaseNCharsCheckFE(int numOfChars, String featureName) {
        this.numOfChars = numOfChars;
        this.featureName = featureName;
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        final String neighborText = takeChars(element.getText().trim(), numOfChars);
        return checkChars(neighborText) ? Collections.singletonList(new Feature(featureKey(), 1.0)) : Collections.emptyList();
    }

    private String featureKey() {
        // The key is featureName and the count joined by an underscore: name "X" with 3 characters
        // gives "X_3". The fragment itself is not part of the key, so the feature only marks that
        // the check passed.
        return String.format("%s_%s", featureName, this.numOfChars);
    }

    abstract String takeChars(String cellText, int numOfChars);

    abstract boolean checkChars(String textFragment);

}
