/*
 * Holds one answer value, a flag marking a machine answer and an integer confidence. None of these
 * is validated, and there are no setters, so they are fixed once constructed.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * One answer value of a question item.
 */
public class AwsHitQuestionAnswerItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String formInputValue;
    private boolean machine;
    private int confidence;

    /**
     * Leaves the value null, machine false and confidence 0, and nothing in the class can change
     * them afterwards.
     */
    public AwsHitQuestionAnswerItemDto() {
    }

    public AwsHitQuestionAnswerItemDto(String formInputValue, boolean machine, int confidence) {
        this.formInputValue = formInputValue;
        this.machine = machine;
        this.confidence = confidence;
    }

    public String getFormInputValue() {
        return formInputValue;
    }

    public boolean isMachine() {
        return machine;
    }

    public int getConfidence() {
        return confidence;
    }
}
