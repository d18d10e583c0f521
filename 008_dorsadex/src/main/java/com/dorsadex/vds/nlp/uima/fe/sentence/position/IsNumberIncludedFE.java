/*
 * Emits IsNumberIncluded with value 1 when the element's text holds at least one digit, and an
 * empty list otherwise, with no cache setup.
 */
package com.dorsadex.vds.nlp.uima.fe.sentence.position;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

/**
 * Detects presence or absence of at least one numeric digit in the limits of element's text ("myToken" => false, "10thOfOct" => true).
 */
@FeatureName(IsNumberIncludedFE.FEATURE_NAME)
public class IsNumberIncludedFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "IsNumberIncluded";
    public static final String FEATURE_VALUE_DELIMITER = "=";
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1);
    /**
     * String.matches must match the whole text, so the digit is wrapped in .* on both sides;
     * without the UNICODE_CHARACTER_CLASS flag, \d covers only 0 to 9.
     */
    private static final String SINGLE_DIGIT_REGEX = ".*\\d.*";

    @Override
    public Collection<Feature> extract(Document document, T element) {
        final String text = element.getText();
        // "10thOfOct" matches through its leading digits, while "myToken" does not.
        if (text.matches(SINGLE_DIGIT_REGEX)) {
            return Collections.singletonList(FEATURE);
        }
        return Collections.emptyList();
    }
}
