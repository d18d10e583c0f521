/*
 * Plain data holder with getters only. Its fields are filled by name from the result JSON read in
 * IeModelResultUtils, and stay at their defaults (null or 0) when a key is absent.
 */
package com.dorsadex.vds.nlp.component;

import com.dorsadex.vds.sdk.api.nlp.configuration.FieldType;

/**
 * One value a model extracted: its field type, its tag (field name in the model), its span and
 * score.
 */
public class ExtractionTag {

    private FieldType fieldType;
    private String tag;
    private int begin;
    private int end;
    private double score;

    public FieldType getFieldType() {
        return fieldType;
    }

    public String getTag() {
        return tag;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public double getScore() {
        return score;
    }
}
