/*
 * Serializable bean pairing one form input name with its value. Both start null and are set
 * independently, with no check between them.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * One named answer of an assignment.
 */
public class AwsHitAssignmentAnswerDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String formInputName;
    private String formInputValue;

    public String getFormInputName() {
        return formInputName;
    }

    public void setFormInputName(String formInputName) {
        this.formInputName = formInputName;
    }

    public String getFormInputValue() {
        return formInputValue;
    }

    public void setFormInputValue(String formInputValue) {
        this.formInputValue = formInputValue;
    }
}
