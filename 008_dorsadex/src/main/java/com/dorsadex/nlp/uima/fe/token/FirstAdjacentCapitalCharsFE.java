/*
 * Finds the first run of consecutive ASCII uppercase letters in an element's trimmed text. It
 * emits that run as part of the feature name, for example "FstAdjCapChars=B" for "eBay XML". Text
 * with no uppercase letter yields no feature.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

@FeatureName(FirstAdjacentCapitalCharsFE.FEATURE_NAME)
public class FirstAdjacentCapitalCharsFE<F extends Element> implements FeatureExtractor<F> {
    public static final String FEATURE_NAME = "FstAdjCapChars";
    private static final String UPPERCASE_LETTERS_REGEX = "([A-Z]+)";
    private static final Pattern UPPERCASE_LETTERS_PATTERN = Pattern.compile(UPPERCASE_LETTERS_REGEX);
    /**
     * Group 1 wraps the whole pattern, so it returns the full uppercase run.
     */
    private static final int NUMBER_SUBSTRING = 1;

    @Override
    public Collection<Feature> extract(Document document, F element) {
        String elementText = element.getText().trim();

        Optional<String> characterGroup = findFirstUppercaseGroup(elementText);
        if (characterGroup.isPresent()) {
            return Collections.singletonList(new Feature(StringUtils.join(FEATURE_NAME, "=", characterGroup.get()), 1));
        }
        return Collections.emptyList();
    }

    private static Optional<String> findFirstUppercaseGroup(String token) {
        Matcher matcher = UPPERCASE_LETTERS_PATTERN.matcher(token);
        // find() scans left to right and stops at the first run, so later runs such as "XML" above
        // are ignored.
        if (matcher.find()) {
            return Optional.of(matcher.group(NUMBER_SUBSTRING));
        }
        return Optional.empty();
    }

}
