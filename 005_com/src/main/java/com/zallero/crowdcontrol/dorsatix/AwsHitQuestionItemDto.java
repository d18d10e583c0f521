/*
 * Serializable holder of one field's answers plus a cap setting. The answer list is handed out
 * directly and filled by AwsHitQuestionDto's add methods.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named field of a question with its answers.
 */
public class AwsHitQuestionItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AwsHitQuestionAnswerItemDto> answerItems = new ArrayList<>();
    /**
     * Starts at -1. Here it is only stored and copied, never compared with the number of answers.
     */
    private int maxTotalAnswers = -1;

    public List<AwsHitQuestionAnswerItemDto> getAnswerItems() {
        return answerItems;
    }

    public int getMaxTotalAnswers() {
        return maxTotalAnswers;
    }

    public void setMaxTotalAnswers(int maxTotalAnswers) {
        this.maxTotalAnswers = maxTotalAnswers;
    }

    /**
     * Same settings, no answers.
     */
    public AwsHitQuestionItemDto cloneWithoutData() {
        // Copies only the cap, so the new item gets its own empty answer list.
        AwsHitQuestionItemDto copy = new AwsHitQuestionItemDto();
        copy.maxTotalAnswers = maxTotalAnswers;
        return copy;
    }
}
