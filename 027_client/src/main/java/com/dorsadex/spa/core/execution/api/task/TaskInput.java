/*
 * Task envelope whose metadata map is created with the object, so addMetadata and
 * getBusinessProcessUuid work whichever constructor was used. The business process uuid is not a
 * field but a metadata entry under BUSINESS_PROCESS_UUID.
 */
package com.dorsadex.spa.core.execution.api.task;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A task sent to a worker: identity, type (selects the worker executor), payload and free-form
 * metadata. Travels Java-serialized, so the payload must be serializable.
 */
public class TaskInput<T> implements Serializable {

    /**
     * Metadata key of the business process instance the task belongs to.
     */
    public static final String BUSINESS_PROCESS_UUID = "_bpInstanceUuid";

    private String taskUuid;
    private String taskType;
    private String taskName;
    private T data;
    /**
     * Initialised at declaration, so both constructors start with an empty, mutable map.
     */
    private Map<String, Object> metadata = new HashMap<>();

    public TaskInput() {
    }

    public TaskInput(String taskUuid, String taskType, String taskName, T data) {
        this.taskUuid = taskUuid;
        this.taskType = taskType;
        this.taskName = taskName;
        this.data = data;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public T getData() {
        return data;
    }

    public Map<String, Object> getMetadata() {
        // Returns the live map; changes made through it travel with the task.
        return metadata;
    }

    public void addMetadata(String key, Object value) {
        // An existing key is overwritten.
        metadata.put(key, value);
    }

    public String getBusinessProcessUuid() {
        // Gives null when the entry is missing; a non-String value under the key makes this cast
        // throw ClassCastException.
        return (String) metadata.get(BUSINESS_PROCESS_UUID);
    }

    @Override
    public String toString() {
        // data and metadata are not printed.
        return "TaskInput{uuid=" + taskUuid + ", type=" + taskType + ", name=" + taskName + "}";
    }
}
