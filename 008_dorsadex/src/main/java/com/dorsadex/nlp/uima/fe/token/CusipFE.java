/*
 * Scores each element of the focused class at document start as a CUSIP or not and caches a
 * feature for it, with value 1 for valid and 0 for invalid. extract returns the cached feature,
 * including a zero-valued one, and returns nothing for elements not seen at start. The cache is
 * created in onInit and cleared in onDocumentComplete.
 */
package com.dorsadex.nlp.uima.fe.token;

import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentComplete;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnDocumentStart;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.fe.FeatureExtractor;
import com.dorsadex.vds.sdk.api.nlp.fe.annotation.FeatureName;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.validator.routines.checkdigit.CUSIPCheckDigit;

@FeatureName("CUSIP")
public class CusipFE<T extends Element> implements FeatureExtractor<T> {

    public static final String FEATURE_NAME = "CUSIP";
    /**
     * Only hyphens are treated as separators, so text with spaces or dots fails the length test.
     */
    private static final String CUSIP_SEPARATOR_REGEX = "[-]";
    private static final int CUSIP_LENGTH = 9;


    private transient Map<T, Feature> focusedElementsFeatures;

    @OnInit
    public void onInit() {
        focusedElementsFeatures = new HashMap<>();
    }

    @OnDocumentStart
    public void onDocumentStart(Document document, Class<T> focusedClass) {
        document.findAll(focusedClass).forEach(element -> {
            String elementText = element.getText();
            boolean isValidCusip = isValidCusip(elementText);
            // Every scanned element gets a feature, so a downstream consumer sees 0 rather than
            // nothing for a non-CUSIP.
            double prediction = isValidCusip ? 1 : 0;
            focusedElementsFeatures.put(element, new Feature(FEATURE_NAME, prediction));
        });
    }

    @Override
    public Collection<Feature> extract(Document document, T element) {
        // Elements added after document start, or of another class, are missing from the map and
        // yield no feature.
        if (focusedElementsFeatures.containsKey(element)) {
            return Collections.singletonList(focusedElementsFeatures.get(element));
        }
        return Collections.emptyList();
    }

    @OnDocumentComplete
    public void onDocumentComplete() {
        focusedElementsFeatures.clear();
    }

    private static boolean isValidCusip(String value) {

        CUSIPCheckDigit validator = new CUSIPCheckDigit();

        // Nine-character text is validated as is. Otherwise hyphens are stripped, so an
        // 11-character "ABCDEF-GH-I" becomes 9 characters and is validated, while any other length
        // is rejected.
        if ( value.length() == CUSIP_LENGTH ) {
            // The Commons Validator routine checks that the ninth character is the correct check
            // digit for the first eight.
            return validator.isValid(value);
        } else if (value.replaceAll(CUSIP_SEPARATOR_REGEX, "").length() == CUSIP_LENGTH){
            return validator.isValid(value.replaceAll(CUSIP_SEPARATOR_REGEX, ""));
        } else {
            return false;
        }
    }
}
