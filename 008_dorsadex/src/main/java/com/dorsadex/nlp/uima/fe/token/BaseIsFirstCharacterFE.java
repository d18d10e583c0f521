/*
 * Emits one feature with value 1 when an element's text is not blank and a subclass accepts its
 * first character. The subclass supplies both the test and the feature name.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseIsFirstCharacterFE<F extends Element> implements FeatureExtractor<F> {
    @Override
    public Collection<Feature> extract(Document document, F element) {
        String elementText = element.getText();
        // The blank check guards charAt(0) against empty text. The character is taken untrimmed,
        // so for " A" the space is what gets tested.
        if (StringUtils.isNotBlank(elementText) && matchFirstCharacter(elementText.charAt(0))) {
            return Collections.singletonList(new Feature(getFeatureName(), 1));
        }
        return Collections.emptyList();
    }

    protected abstract String getFeatureName();

    protected abstract boolean matchFirstCharacter(char value);
}
