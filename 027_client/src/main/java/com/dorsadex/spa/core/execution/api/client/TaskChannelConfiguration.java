/*
 * Holds every setting of one task channel; its fields are set only by the nested Builder, since
 * the class has no setters. Equality compares all fields, while hashing and toString use only the
 * channel id, worker GAVP and worker group id. Equal objects share those three, so the hash stays
 * consistent with equals.
 */
package com.dorsadex.spa.core.execution.api.client;

import com.dorsadex.spa.core.execution.api.converter.MessageTaskInputConverter;

import java.util.Map;
import java.util.Objects;

/**
 * Settings of a task channel: which workers (GAVP and group) serve its queue, where results and
 * events go, and how the queue is created.
 */
public class TaskChannelConfiguration {
    private String taskChannelId;
    private String workerGavp;
    private String workerGroupId;
    /**
     * The only field with a default; a builder that never calls workerManagementType leaves
     * MANAGED.
     */
    private WorkerManagementType workerManagementType = WorkerManagementType.MANAGED;
    private EventChannel<?> eventChannel;
    private QueueChannel resultChannel;
    private boolean queueMasterBalancingEnabled;
    private String queueMasterBalancingMode;
    /**
     * Raw type, so any converter fits whatever task type the channel carries; the Builder accepts
     * MessageTaskInputConverter<?>.
     */
    private MessageTaskInputConverter converter;
    /**
     * Kept as the map passed in, without a copy, so later changes to that map show here.
     */
    private Map<String, String> additionalParams;
    private String businessProcessUuid;
    private String stepUuid;
    private String workforceName;
    /**
     * Boxed, so an unset timestamp stays null and compares equal only to another null.
     */
    private Long creationTimestamp;
    private boolean uniquePostfixUsed;
    private boolean lazyQueueCreation;

    public static Builder builder() {
        return new Builder();
    }

    public String getTaskChannelId() {
        return taskChannelId;
    }

    public String getWorkerGavp() {
        return workerGavp;
    }

    public String getWorkerGroupId() {
        return workerGroupId;
    }

    public WorkerManagementType getWorkerManagementType() {
        return workerManagementType;
    }

    public EventChannel<?> getEventChannel() {
        return eventChannel;
    }

    public QueueChannel getResultChannel() {
        return resultChannel;
    }

    public boolean isQueueMasterBalancingEnabled() {
        return queueMasterBalancingEnabled;
    }

    public String getQueueMasterBalancingMode() {
        return queueMasterBalancingMode;
    }

    public MessageTaskInputConverter getConverter() {
        return converter;
    }

    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    public String getBusinessProcessUuid() {
        return businessProcessUuid;
    }

    public String getStepUuid() {
        return stepUuid;
    }

    public String getWorkforceName() {
        return workforceName;
    }

    public Long getCreationTimestamp() {
        return creationTimestamp;
    }

    public boolean isUniquePostfixUsed() {
        return uniquePostfixUsed;
    }

    public boolean isLazyQueueCreation() {
        return lazyQueueCreation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TaskChannelConfiguration that = (TaskChannelConfiguration) o;
        // The primitive flags are compared first; the channels and converter use their own equals
        // through Objects.equals, and every field, including the contents of additionalParams,
        // must match.
        return queueMasterBalancingEnabled == that.queueMasterBalancingEnabled
                && uniquePostfixUsed == that.uniquePostfixUsed
                && lazyQueueCreation == that.lazyQueueCreation
                && Objects.equals(taskChannelId, that.taskChannelId)
                && Objects.equals(workerGavp, that.workerGavp)
                && Objects.equals(workerGroupId, that.workerGroupId)
                && workerManagementType == that.workerManagementType
                && Objects.equals(eventChannel, that.eventChannel)
                && Objects.equals(resultChannel, that.resultChannel)
                && Objects.equals(queueMasterBalancingMode, that.queueMasterBalancingMode)
                && Objects.equals(converter, that.converter)
                && Objects.equals(additionalParams, that.additionalParams)
                && Objects.equals(businessProcessUuid, that.businessProcessUuid)
                && Objects.equals(stepUuid, that.stepUuid)
                && Objects.equals(workforceName, that.workforceName)
                && Objects.equals(creationTimestamp, that.creationTimestamp);
    }

    @Override
    public int hashCode() {
        // Uses just three identifying fields; two configurations that differ only in other
        // settings share a hash but remain unequal.
        return Objects.hash(taskChannelId, workerGavp, workerGroupId);
    }

    @Override
    public String toString() {
        // Shows only the three identifying fields, so two unequal configurations can print the
        // same.
        return "TaskChannelConfiguration{taskChannelId=" + taskChannelId + ", workerGavp=" + workerGavp
                + ", workerGroupId=" + workerGroupId + "}";
    }

    /**
     * Each Builder owns one instance from its creation on; setters write straight into it, may be
     * called in any order and may be repeated, with the last value winning.
     */
    public static class Builder {
        private final TaskChannelConfiguration c = new TaskChannelConfiguration();

        public Builder taskChannelId(String taskChannelId) {
            c.taskChannelId = taskChannelId;
            return this;
        }

        public Builder workerGavp(String workerGavp) {
            c.workerGavp = workerGavp;
            return this;
        }

        public Builder workerGroupId(String workerGroupId) {
            c.workerGroupId = workerGroupId;
            return this;
        }

        public Builder workerManagementType(WorkerManagementType workerManagementType) {
            c.workerManagementType = workerManagementType;
            return this;
        }

        public Builder eventChannel(EventChannel<?> eventChannel) {
            c.eventChannel = eventChannel;
            return this;
        }

        public Builder resultChannel(QueueChannel resultChannel) {
            c.resultChannel = resultChannel;
            return this;
        }

        /**
         * The enabled flag and the mode are always set together, so a call with false still
         * replaces the mode.
         */
        public Builder queueMasterBalancing(boolean enabled, String mode) {
            c.queueMasterBalancingEnabled = enabled;
            c.queueMasterBalancingMode = mode;
            return this;
        }

        public Builder converter(MessageTaskInputConverter<?> converter) {
            c.converter = converter;
            return this;
        }

        public Builder additionalParams(Map<String, String> additionalParams) {
            c.additionalParams = additionalParams;
            return this;
        }

        public Builder businessProcessUuid(String businessProcessUuid) {
            c.businessProcessUuid = businessProcessUuid;
            return this;
        }

        public Builder stepUuid(String stepUuid) {
            c.stepUuid = stepUuid;
            return this;
        }

        public Builder workforceName(String workforceName) {
            c.workforceName = workforceName;
            return this;
        }

        public Builder creationTimestamp(Long creationTimestamp) {
            c.creationTimestamp = creationTimestamp;
            return this;
        }

        public Builder uniquePostfixUsed(boolean uniquePostfixUsed) {
            c.uniquePostfixUsed = uniquePostfixUsed;
            return this;
        }

        public Builder lazyQueueCreation(boolean lazyQueueCreation) {
            c.lazyQueueCreation = lazyQueueCreation;
            return this;
        }

        public TaskChannelConfiguration build() {
            // Returns the instance the setters filled, not a copy; calling a setter after build
            // changes the object already returned, and calling build twice gives the same object.
            return c;
        }
    }
}
