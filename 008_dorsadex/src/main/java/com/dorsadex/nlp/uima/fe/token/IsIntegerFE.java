/*
 * Emits a single IsInteger feature of weight 1.0 when the element's whole text parses as a Java
 * int, and an empty list otherwise.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

@FeatureName(IsIntegerFE.FEATURE_NAME)
public class IsIntegerFE<F extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "IsInteger";

    @Override
    public Collection<Feature> extract(Document document, F element) {
        boolean result;
        // Integer.valueOf accepts only an optional sign followed by decimal digits: "-42" passes,
        // while "3.0", " 7", "2147483648" (overflow) and null text throw NumberFormatException and
        // yield no feature.
        try {
            Integer.valueOf(element.getText());
            result = true;
        } catch (NumberFormatException e) {
            result = false;
        }
        if (result) {
            return Collections.singletonList(new Feature(FEATURE_NAME, 1.0));
        }
        return Collections.emptyList();
    }

}
