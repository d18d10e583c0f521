/*
 * Flags an element whose text reads as a digit-grouped number, optionally led by a currency sign,
 * by returning one shared weight-1.0 feature, or nothing. The constructor flag picks one of two
 * precompiled forms of the same expression: one anchored to the whole text, one found anywhere
 * within it.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@FeatureName(IsDigitGroupNumberFE.FEATURE_NAME)
public class IsDigitGroupNumberFE<F extends Element> implements FeatureExtractor<F> {

    public static final String FEATURE_NAME = "IDGN";
    /**
     * An optional currency sign with surrounding spaces, one to three digits, then groups of one
     * to three digits each optionally led by a comma or dot, so "$ 1,234.56" and a plain "12345"
     * both match; the lookarounds forbid a digit, comma or dot just before the match and a digit
     * just after it.
     */
    private static final String NUMBER_REGEX = "(?<=[^\\d,.]|^)(?>(?:\\s*[€£₤$￥¥]\\s*)?[0-9]{1,3}([,.]?[0-9]{1,3})*)(?=\\D|$)";
    private static final Pattern NUMBER_PATTERN_PARTIAL_STRING = Pattern.compile(NUMBER_REGEX, Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMBER_PATTERN_WHOLE_STRING = Pattern.compile("^" + NUMBER_REGEX + "$", Pattern.CASE_INSENSITIVE);
    private static final Feature FEATURE = new Feature(FEATURE_NAME, 1.0);

    private boolean matchToWholeString = true;

    public IsDigitGroupNumberFE() {
    }

    public IsDigitGroupNumberFE(boolean matchToWholeString) {
        this.matchToWholeString = matchToWholeString;
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        Pattern numberPattern = getNumberPattern();
        Matcher matcher = numberPattern.matcher(element.getText());
        if (matcher.find()) {
            return Collections.singletonList(FEATURE);
        }
        return Collections.emptyList();
    }

    private Pattern getNumberPattern() {
        if (matchToWholeString) {
            return NUMBER_PATTERN_WHOLE_STRING;
        }

        return NUMBER_PATTERN_PARTIAL_STRING;
    }

}
