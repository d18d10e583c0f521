/*
 * Emits a fixed feature when an element's trimmed text matches a regular expression in full. The
 * feature and the compiled pattern are built in onInit, so onInit must run before extract. Static
 * factories preconfigure the common capitalization checks and an arbitrary-regex variant.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.regex.Pattern;

public class ElementTextRegexFE<F extends Element> implements FeatureExtractor<F> {

	private final String featureName;
	private final String coveredTextRegex;
	
	/**
	 * This single Feature instance is returned for every match, so all matches share the same
	 * object.
	 */
	private transient Feature feature;
	private transient Pattern coveredTextPattern;
	
	public ElementTextRegexFE(String featureName, String coveredTextRegex) {
		this.featureName = featureName;
		this.coveredTextRegex = coveredTextRegex;
	}
	
    @OnInit
    public void onInit() {
    	feature = new Feature(featureName, 1.0d);
    	coveredTextPattern = Pattern.compile(coveredTextRegex);
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
    	String elementText = element.getText().trim();
    	// matches() requires the whole trimmed text to fit the pattern, not just a substring.
    	boolean matches = coveredTextPattern.matcher(elementText).matches();
    	return matches ? Collections.singletonList(feature) : Collections.emptyList();
    }
    
    public static ElementTextRegexFE isAllTextCapitalizedFE() {
		// Accepts any non-empty text with no ASCII lowercase letter. "ABC-12", "123" and "É" all
		// match, but "Abc" does not.
		return new ElementTextRegexFE<>("ATC", "[^a-z]+");
	}
    
    public static ElementTextRegexFE isCapitalCharAndNumberOnlyFE() {
		// The two lookaheads require at least one digit and at least one uppercase letter. "A1B"
		// matches, but "AB" and "12" do not.
		return new ElementTextRegexFE<>("IsCapitalCharAndNumberOnly", "(?=.*\\d)(?=.*[A-Z])[A-Z0-9]+");
	}
    
    /**
     * Checks that element text contains only capital letters, digits and/or dashes
     */
    public static ElementTextRegexFE isCapitalCharOrNumberOrHyphenOnlyFE() {
		// The class includes the em dash as well as the ASCII hyphen.
		return new ElementTextRegexFE<>("IsCapitalCharNumberHyphen", "[A-Z0-9—\\-]+");
	}
    
    /**
     * Checks that element text contains only capital letters, digits, dashes and/or '*'
     */
    public static ElementTextRegexFE isCapitalCharOrNumberOrHyphenOrStarOnlyFE() {
		return new ElementTextRegexFE<>("IsCapitalCharNumberHyphenStar", "[A-Z0-9—*\\-]+");
	}
	
	/**
	 * Checks that element text matches {@code regex}
	 */
    public static ElementTextRegexFE isRegexpFE(String regex) {
		// The regex itself becomes part of the feature name, so each distinct pattern yields a
		// distinct feature.
		return new ElementTextRegexFE<>("Regex_" + regex, regex);
	}
}
