/*
 * Gives the positive feature to the last token of the list supplied by the base class, and names
 * the feature after the covering type, e.g. IsLstCapTokenInCovering_Sentence for a covering class
 * named Sentence.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collections;
import java.util.List;

@FeatureName(IsLastCapitalizedTokenInCoveringFE.FEATURE_NAME)
public class IsLastCapitalizedTokenInCoveringFE<F extends Element, S extends Element> extends BaseIsCapitalizedTokenInCoveringFE<F, S> {
	public static final String FEATURE_NAME = "IsLstCapTokenInCovering";

	public IsLastCapitalizedTokenInCoveringFE(Class<S> coveringClass) {
		super(coveringClass);
	}

	@Override
	protected List<Token> getTokensWithPositiveFeature(List<Token> tokens) {
		// On an empty list the index is -1, which throws IndexOutOfBoundsException.
		return Collections.singletonList(tokens.get(tokens.size() - 1));
	}

	@Override
	protected String getFeatureName(Class<S> coveringClass) {
		return String.join("_", FEATURE_NAME, coveringClass.getSimpleName());
	}

}
