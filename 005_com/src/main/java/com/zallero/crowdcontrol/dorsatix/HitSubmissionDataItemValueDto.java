/*
 * A mutable name/value pair for one task input value. Both fields are null until set.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;

/**
 * One named input value.
 */
public class HitSubmissionDataItemValueDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
