/*
 * Holds the fixed span and text of a focus element plus a mutable outcome, which stays null until
 * set.
 */
package com.dorsadex.nlp.uima.api.writer;

/**
 * The focus element an instance was made for: its text and span, and its outcome when known
 * (training).
 */
public class InstanceWithText {

    private final String text;
    private final int begin;
    private final int end;
    /**
     * The only mutable field. A null value means no outcome, and such lines are skipped when
     * training instances are built.
     */
    private String outcome;

    /**
     * begin and end are taken as given; nothing checks their order against the text.
     */
    public InstanceWithText(String text, int begin, int end) {
        this.text = text;
        this.begin = begin;
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }
}
