/*
 * Carries one parsed tag from the parser to the element handler. Name and attributes are fixed at
 * creation, while the start and end offsets are set afterwards, once they are known.
 */
package com.dorsadex.nlp.automl.docparser;

import java.util.Map;

/**
 * A parsed tag: its name as written, its attributes, and the span of document text it encloses.
 */
public class TagDTO {
    private final String name;
    private final Map<String, String> attributes;
    /**
     * No equals or hashCode is defined, so tags compare by identity. The handler's cell-position
     * map relies on this.
     */
    private int startIndex;
    private int endIndex;

    public TagDTO(String name, Map<String, String> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
