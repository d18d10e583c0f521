/*
 * Plain mutable holder that implements Field: each setter fills one property and the Field getters
 * read it back. getId and getDocument always return null, so code that reaches a document or id
 * through this element gets null. begin and end are stored exactly as set, with no check that
 * begin is not greater than end.
 */
package com.dorsadex.vds.nlp.uima.model;

import com.google.common.base.MoreObjects;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Field;

import java.math.BigDecimal;
import java.util.Map;

/**
 * A field read outside any document, e.g. from tagged HTML. It has no document and no id; its text
 * is its value.
 */
public class FieldDTO implements Field {

    private int begin;
    private int end;
    private String name;
    /**
     * Null until setScore is called, and getScore then returns null.
     */
    private BigDecimal score;
    private String value;
    /**
     * Null until setAttributes is called. The map passed in is stored as that reference and
     * returned by getAttributes.
     */
    private Map<String, String> attributes;

    @Override
    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    @Override
    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getText() {
        // Returns the value field, not a substring of any text between begin and end.
        return value;
    }

    @Override
    public Document getDocument() {
        return null;
    }

    @Override
    public String toString() {
        // Leaves out attributes, so two DTOs that differ only in their attributes print the same.
        return MoreObjects.toStringHelper(this)
                .add("name", name)
                .add("begin", begin)
                .add("end", end)
                .add("value", value)
                .add("score", score)
                .toString();
    }
}
