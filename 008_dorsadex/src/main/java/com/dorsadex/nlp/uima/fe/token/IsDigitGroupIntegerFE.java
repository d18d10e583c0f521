/*
 * Emits a shared constant feature when Utilities counts at least one integer digit group in the
 * element's text. The matchToWholeString flag is passed through to that count and defaults to
 * true. Any positive count yields the same single feature, so the count itself is not exposed.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.nlp.uima.annotator.util.Utilities;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

@FeatureName(IsDigitGroupIntegerFE.FEATURE_NAME)
public class IsDigitGroupIntegerFE<F extends Element> implements FeatureExtractor<F> {
    public static final String FEATURE_NAME = "IsDigitGroupInteger";
    private final static Feature FEATURE = new Feature(FEATURE_NAME, 1);

    private boolean matchToWholeString;

    public IsDigitGroupIntegerFE() {
        matchToWholeString = true;
    }

    public IsDigitGroupIntegerFE(boolean matchToWholeString) {
        this.matchToWholeString = matchToWholeString;
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        int digitGroupsFloatCount = Utilities.getDigitGroupIntegerCountInString(element.getText(), matchToWholeString);
        return digitGroupsFloatCount > 0 ? Collections.singletonList(FEATURE) : Collections.emptyList();
    }
}
