/*
 * Log record whose fields can be set only through EventLogBuilder, since the constructor is
 * private and there are no setters. The builder writes straight into the one EventLog it creates
 * up front and hands that same object out from build.
 */
package com.dorsadex.spa.core.execution.api.event;

import java.io.Serializable;

/**
 * A log line of a task's execution, tied to the step execution and the input task it belongs to.
 */
public class EventLog implements Serializable {

    private Long stepExecutionId;
    private Long inputTaskId;
    private String name;
    private String description;
    private String fullDescription;
    private String levelType;

    /**
     * Private so that only the nested builder can create instances.
     */
    private EventLog() {
    }

    public Long getStepExecutionId() {
        return stepExecutionId;
    }

    public Long getInputTaskId() {
        return inputTaskId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public String getLevelType() {
        return levelType;
    }

    @Override
    public String toString() {
        // fullDescription is not part of this text; read it through its getter.
        return "EventLog{step=" + stepExecutionId + ", task=" + inputTaskId + ", level=" + levelType
                + ", name='" + name + "', description='" + description + "'}";
    }

    public static class EventLogBuilder {
        /**
         * One instance per builder: every with-call mutates it, so calling a with-method after
         * build changes the EventLog already returned.
         */
        private final EventLog eventLog = new EventLog();

        public EventLogBuilder withStepExecutionId(Long stepExecutionId) {
            eventLog.stepExecutionId = stepExecutionId;
            return this;
        }

        public EventLogBuilder withInputTaskId(Long inputTaskId) {
            eventLog.inputTaskId = inputTaskId;
            return this;
        }

        public EventLogBuilder withName(String name) {
            eventLog.name = name;
            return this;
        }

        public EventLogBuilder withDescription(String description) {
            eventLog.description = description;
            return this;
        }

        public EventLogBuilder withFullDescription(String fullDescription) {
            eventLog.fullDescription = fullDescription;
            return this;
        }

        public EventLogBuilder withLevelType(String levelType) {
            eventLog.levelType = levelType;
            return this;
        }

        /**
         * Returns the same object on every call, not a copy, so use a fresh builder for each log
         * line.
         */
        public EventLog build() {
            return eventLog;
        }
    }
}
