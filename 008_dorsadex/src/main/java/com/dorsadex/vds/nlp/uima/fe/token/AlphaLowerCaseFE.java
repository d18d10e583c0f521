/*
 * Always emits exactly one feature named "AlpLC=" followed by the element's text lowercased and
 * stripped to the letters a to z.
 */
package com.dorsadex.vds.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

/**
 * Creates a Feature, which contains an all-lowercase String of only the Latin letters of element's text:
 * <p>"AlpLC=textoftheelement"</p>
 */
@FeatureName(AlphaLowerCaseFE.FEATURE_NAME)
public class AlphaLowerCaseFE<FOCUS_T extends Element> implements FeatureExtractor<FOCUS_T> {
    public static final String FEATURE_NAME = "AlpLC";

    @Override
    public Collection<Feature> extract(Document document, FOCUS_T element) {
        // Lowercasing runs before the filter so capitals survive it; digits, spaces, punctuation
        // and accented letters are dropped, e.g. "Hello, World 2" becomes "helloworld". After the
        // filter no whitespace is left, so trim changes nothing.
        final String preparedText = element.getText().toLowerCase().replaceAll("[^a-z]", "").trim();
        // Text with no Latin letters still yields a feature, named just "AlpLC=".
        final String featureText = StringUtils.join(new String[]{FEATURE_NAME, "=", preparedText});
        return Collections.singletonList(new Feature(featureText, 1));
    }
}
