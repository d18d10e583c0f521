/*
 * Unless set by other means, the getters return empty collections, returned live rather than
 * copied. Attributes keep their insertion order.
 */
package com.dorsadex.nlp.uima.docparser.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Document JSON: the parts of its (marked-up) text and its document attributes.
 */
public class JsonDocument {

    private List<String> textParts = new ArrayList<>();
    private Map<String, String> attributes = new LinkedHashMap<>();

    public List<String> getTextParts() {
        return textParts;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
