/*
 * Result envelope built with the success and failed factories or with the Builder, and also
 * settable field by field. The factories copy only the task uuid from the input, so input metadata
 * does not carry over. Metadata starts empty and is added afterwards with addMetadata or replaced
 * with setMetadata.
 */
package com.dorsadex.spa.core.execution.api.task;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of a task: SUCCESS with data, or FAILED/EXPIRED with an error, plus metadata.
 */
public class TaskResult<R> implements Serializable {

    private String taskUuid;
    private TaskStatus status;
    private R data;
    private TaskError error;
    /**
     * Never null through the members shown: it is initialised here and guarded in setMetadata.
     */
    private Map<String, Object> metadata = new HashMap<>();

    public TaskResult() {
    }

    public static <R> TaskResult<R> success(TaskInput<?> taskInput, R data) {
        // data is set and error left null; the uuid links the result back to its TaskInput.
        return new Builder<R>().taskUuid(taskInput.getTaskUuid()).status(TaskStatus.SUCCESS).data(data).build();
    }

    public static <R> TaskResult<R> failed(TaskInput<?> taskInput, TaskError error) {
        // error is set and data left null. EXPIRED has no factory; set it through the Builder or
        // setStatus.
        return new Builder<R>().taskUuid(taskInput.getTaskUuid()).status(TaskStatus.FAILED).error(error).build();
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }

    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    public R getData() {
        return data;
    }

    public void setData(R data) {
        this.data = data;
    }

    public TaskError getError() {
        return error;
    }

    public void setError(TaskError error) {
        this.error = error;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        // A non-null map is kept as given, not copied; null becomes a new empty map.
        this.metadata = metadata != null ? metadata : new HashMap<>();
    }

    public void addMetadata(String key, Object value) {
        metadata.put(key, value);
    }

    @Override
    public String toString() {
        // Prints data and metadata in full, unlike TaskInput's toString.
        return "TaskResult{uuid=" + taskUuid + ", status=" + status + ", data=" + data + ", error=" + error
                + ", metadata=" + metadata + "}";
    }

    public static class Builder<R> {
        /**
         * One result per builder: build returns this same object each time, so later builder calls
         * change a result already returned. There is no metadata step; add entries on the built
         * result.
         */
        private final TaskResult<R> result = new TaskResult<>();

        public Builder<R> taskUuid(String taskUuid) {
            result.taskUuid = taskUuid;
            return this;
        }

        public Builder<R> status(TaskStatus status) {
            result.status = status;
            return this;
        }

        public Builder<R> data(R data) {
            result.data = data;
            return this;
        }

        public Builder<R> error(TaskError error) {
            result.error = error;
            return this;
        }

        public TaskResult<R> build() {
            return result;
        }
    }
}
