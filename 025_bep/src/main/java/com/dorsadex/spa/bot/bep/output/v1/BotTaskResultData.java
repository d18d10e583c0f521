/*
 * v1 bot task result whose fields are final and filled only from its nested Builder. The Builder's
 * chainable setters collect values, build() hands them to the private constructor, and reset()
 * empties the builder for reuse. Snapshot support is inert: Builder.snapshot ignores its argument,
 * and both getSnapshot methods return SnapshotData.DEFAULT_INSTANCE. @JsonIgnore keeps the
 * snapshot out of JSON. The short JSON keys and builder-based reading come from the mixins in
 * JacksonBotTaskResultDataConversion.
 */
package com.dorsadex.spa.bot.bep.output.v1;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dorsadex.spa.bot.bep.output.AbstractBotTaskResultData;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class BotTaskResultData extends AbstractBotTaskResultData implements Serializable {

    private final Date assignmentSubmitTime;
    private final Boolean sendResultToExternalConnector;
    private final Boolean splitResults;
    /**
     * Ordered maps from a string key to a list of strings; LinkedHashMap keeps the keys in
     * insertion order when iterated or serialized.
     */
    private final List<LinkedHashMap<String, List<String>>> questions;
    private final Long releaseDate;

    /**
     * Copies the builder's current references, so a later reset or setter call on the builder
     * leaves this object unchanged, though the questions list itself is shared.
     */
    private BotTaskResultData(Builder builder) {
        assignmentSubmitTime = builder.assignmentSubmitTime;
        sendResultToExternalConnector = builder.sendResultToExternalConnector;
        splitResults = builder.splitResults;
        questions = builder.questions;
        releaseDate = builder.releaseDate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Date getAssignmentSubmitTime() {
        return assignmentSubmitTime;
    }

    public Boolean getSendResultToExternalConnector() {
        return sendResultToExternalConnector;
    }

    public Boolean getSplitResults() {
        return splitResults;
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @JsonIgnore
    public SnapshotData getSnapshot() {
        return SnapshotData.DEFAULT_INSTANCE;
    }

    public List<LinkedHashMap<String, List<String>>> getQuestions() {
        return questions;
    }

    public Long getReleaseDate() {
        return releaseDate;
    }

    /**
     * Besides the setters it has getters, so code holding a half-built result can check flags such
     * as splitResults before calling build().
     */
    public static class Builder {

        private Date assignmentSubmitTime;
        private Boolean sendResultToExternalConnector;
        private Boolean splitResults;
        private List<LinkedHashMap<String, List<String>>> questions;
        private Long releaseDate;

        public Builder assignmentSubmitTime(Date assignmentSubmitTime) {
            this.assignmentSubmitTime = assignmentSubmitTime;
            return this;
        }

        public Builder sendResultToExternalConnector(Boolean sendResultToExternalConnector) {
            this.sendResultToExternalConnector = sendResultToExternalConnector;
            return this;
        }

        public Builder splitResults(Boolean splitResults) {
            this.splitResults = splitResults;
            return this;
        }

        @SuppressWarnings("DeprecatedIsStillUsed")
        @Deprecated
        public Builder snapshot(SnapshotData snapshot) {
            return this;
        }

        public Builder questions(List<LinkedHashMap<String, List<String>>> questions) {
            this.questions = questions;
            return this;
        }

        public Builder releaseDate(Long releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public Boolean getSendResultToExternalConnector() {
            return sendResultToExternalConnector;
        }

        public Boolean getSplitResults() {
            return splitResults;
        }

        @SuppressWarnings("DeprecatedIsStillUsed")
        @Deprecated
        public SnapshotData getSnapshot() {
            return SnapshotData.DEFAULT_INSTANCE;
        }

        public List<LinkedHashMap<String, List<String>>> getQuestions() {
            return questions;
        }

        public Long getReleaseDate() {
            return releaseDate;
        }

        public BotTaskResultData build() {
            return new BotTaskResultData(this);
        }

        /**
         * Nulls every field so the same Builder can assemble the next result without values from
         * the previous one carrying over; objects already built keep their own copies.
         */
        public void reset() {
            assignmentSubmitTime = null;
            sendResultToExternalConnector = null;
            splitResults = null;
            questions = null;
            releaseDate = null;
        }
    }
}
