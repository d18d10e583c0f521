/*
 * Describes the shape of a cell's trimmed text split on one separator character. The lengths of
 * the pieces, joined by that same separator, become part of the feature name. Texts with the same
 * layout, such as dates in one format, therefore share a feature.
 */
package com.dorsadex.nlp.uima.fe.cell.charFEs;

import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;

public class CharSeparatorPatternFE<F extends Element> implements FeatureExtractor<F> {
    public static final String FEATURE_NAME = "ChSepPtn";
    private final String featureName;
    /**
     * Set from the char constructor argument and cast back to char at each use. The feature name
     * is formatted from that char parameter, so it holds the character itself.
     */
    private final int separatorCharIndex;

    public CharSeparatorPatternFE(char separatorCharIndex) {
        this.featureName = String.format("%s_%s", FEATURE_NAME, separatorCharIndex);
        this.separatorCharIndex = separatorCharIndex;
    }

    @Override
    public Collection<Feature> extract(Document document, F element) {
        // StringUtils.split treats a run of separators as one and drops empty pieces, so a
        // leading, trailing or doubled separator adds no zero lengths.
        final String[] splitParts = StringUtils.split(element.getText().trim(), (char)separatorCharIndex);
        // One piece means the separator does not divide the text, so no feature is emitted.
        if ( splitParts.length > 1 ) {
            final StringBuilder sb = new StringBuilder();
            for (String splitPart : splitParts) {
                sb.append(String.valueOf(splitPart.length())).append((char)separatorCharIndex);
            }
            // Example with '-' on "2020-01-15": the pieces have lengths 4, 2 and 2, and the
            // builder holds "4-2-2-". The trailing separator is removed, giving
            // "ChSepPtn_-=4-2-2".
            final String patternValue = featureName + "=" + StringUtils.removeEnd(sb.toString(), String.valueOf((char)separatorCharIndex));
            return Collections.singletonList(new Feature(patternValue, 1d));
        }
        return Collections.emptyList();
    }
}
