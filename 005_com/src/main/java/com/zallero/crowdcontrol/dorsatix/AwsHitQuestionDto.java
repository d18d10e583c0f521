/*
 * A question holds its items by name, in the order they were first added. The three add methods
 * differ only in how they treat answers already on an item: always append, append unless the value
 * is present, or append only to an empty item. Each one reaches the item through item(name), so
 * the first answer for a name also creates the item. cloneWithoutAnswers copies the identity and
 * item settings so a new set of answers can be collected.
 */
package com.zallero.crowdcontrol.dorsatix;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A question (result record): named items, each with answers.
 */
public class AwsHitQuestionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long runId;
    private String questionId;
    private Long hitId;
    private boolean gold;
    /**
     * A LinkedHashMap keeps items in first-added order. setQuestionItems can swap in any other
     * map.
     */
    private Map<String, AwsHitQuestionItemDto> questionItems = new LinkedHashMap<>();

    /**
     * Adds the answer to the named item, even when the item already has the same value.
     */
    public void addAnswerItemDuplicatePossibility(String name, String value, boolean machine, int confidence) {
        // Every call appends, so adding "A" twice leaves two answers with value "A".
        item(name).getAnswerItems().add(new AwsHitQuestionAnswerItemDto(value, machine, confidence));
    }

    /**
     * Adds the answer unless the named item already has that value.
     */
    public void addAnswerItemWithoutDuplicate(String name, String value, boolean machine, int confidence) {
        AwsHitQuestionItemDto item = item(name);
        // Only values are compared, and null matches only null. Machine and confidence are
        // ignored, so an existing "A" with confidence 90 blocks a new "A" with confidence 50.
        boolean present = item.getAnswerItems().stream()
                .anyMatch(answer -> value == null ? answer.getFormInputValue() == null : value.equals(answer.getFormInputValue()));
        if (!present) {
            item.getAnswerItems().add(new AwsHitQuestionAnswerItemDto(value, machine, confidence));
        }
    }

    /**
     * Original input data never overrides: the answer is added only when the item has none yet.
     */
    public void addAnswerItemWithoutDuplicateForOriginalData(String name, String value, boolean machine, int confidence) {
        AwsHitQuestionItemDto item = item(name);
        // This tests for any answer at all, not for the value. An item already holding "B" rejects
        // "A", while an empty item accepts it.
        if (item.getAnswerItems().isEmpty()) {
            item.getAnswerItems().add(new AwsHitQuestionAnswerItemDto(value, machine, confidence));
        }
    }

    private AwsHitQuestionItemDto item(String name) {
        // Creates and stores an empty item the first time a name is used. Names are exact map
        // keys, so "Name" and "name" are separate items.
        return questionItems.computeIfAbsent(name, n -> new AwsHitQuestionItemDto());
    }

    /**
     * Same identity, items without their answers.
     */
    public AwsHitQuestionDto cloneWithoutAnswers() {
        AwsHitQuestionDto copy = new AwsHitQuestionDto();
        copy.runId = runId;
        copy.questionId = questionId;
        copy.hitId = hitId;
        copy.gold = gold;
        // Items are rebuilt through cloneWithoutData, so the copy shares no answer lists with this
        // question but keeps each item's maxTotalAnswers and the item order.
        questionItems.forEach((name, item) -> copy.questionItems.put(name, item.cloneWithoutData()));
        return copy;
    }

    public Long getRunId() {
        return runId;
    }

    public void setRunId(Long runId) {
        this.runId = runId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Long getHitId() {
        return hitId;
    }

    public void setHitId(Long hitId) {
        this.hitId = hitId;
    }

    public boolean isGold() {
        return gold;
    }

    public void setGold(boolean gold) {
        this.gold = gold;
    }

    public Map<String, AwsHitQuestionItemDto> getQuestionItems() {
        return questionItems;
    }

    /**
     * Stores the given map itself, not a copy, so later changes by the caller show up here.
     */
    public void setQuestionItems(Map<String, AwsHitQuestionItemDto> questionItems) {
        this.questionItems = questionItems;
    }
}
