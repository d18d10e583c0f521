/*
 * Holds a task's input as an id plus an ordered list of name/value entries. The list starts empty
 * rather than null.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The task's input data: named values.
 */
public class HitSubmissionDataItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Starts as an empty ArrayList, so a fresh instance can be added to at once. The setter can
     * still replace it with null.
     */
    private List<HitSubmissionDataItemValueDto> itemValueList = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<HitSubmissionDataItemValueDto> getItemValueList() {
        return itemValueList;
    }

    public void setItemValueList(List<HitSubmissionDataItemValueDto> itemValueList) {
        this.itemValueList = itemValueList;
    }
}
