/*
 * Both attribute maps start as empty, insertion-ordered maps and are returned live, so changes by
 * callers show through. goldValue has no setter here and stays null unless set by other means.
 */
package com.dorsadex.nlp.uima.docparser.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Matching document JSON: the attributes of the left and right record, and the gold answer.
 */
public class MatchingJsonDocument {

    private Map<String, String> leftAttributes = new LinkedHashMap<>();
    private Map<String, String> rightAttributes = new LinkedHashMap<>();
    private String goldValue;

    public Map<String, String> getLeftAttributes() {
        return leftAttributes;
    }

    public Map<String, String> getRightAttributes() {
        return rightAttributes;
    }

    public String getGoldValue() {
        return goldValue;
    }
}
