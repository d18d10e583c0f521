/*
 * Gives the positive feature to the first token of the list supplied by the base class, and names
 * the feature after the covering type, e.g. IsFirstCapitalizedTokenInCovering_Sentence for a
 * covering class named Sentence.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.util.Collections;
import java.util.List;

@FeatureName(IsFirstCapitalizedTokenInCoveringFE.FEATURE_NAME)
public class IsFirstCapitalizedTokenInCoveringFE<F extends Element, S extends Element> extends BaseIsCapitalizedTokenInCoveringFE<F, S> {
	public static final String FEATURE_NAME = "IsFirstCapitalizedTokenInCovering";

	public IsFirstCapitalizedTokenInCoveringFE(Class<S> coveringClass) {
		super(coveringClass);
	}

	@Override
	protected List<Token> getTokensWithPositiveFeature(List<Token> tokens) {
		// Throws IndexOutOfBoundsException when the list is empty.
		return Collections.singletonList(tokens.get(0));
	}

	@Override
	protected String getFeatureName(Class<S> coveringClass) {
		return String.join("_", FEATURE_NAME, coveringClass.getSimpleName());
	}

}
