/*
 * Worker event payload with a timestamp and a metadata map owned by the event. Both full
 * constructors leave metadata non-null and copy any map passed in.
 */
package com.dorsadex.spa.core.execution.api.event;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An event a worker emits while running a task, with the time it happened and the task's metadata.
 */
public class WorkerEvent<E> implements Serializable {

    private E event;
    private long timestamp;
    private Map<String, Object> metadata;

    /**
     * Leaves every field unset, so getMetadata returns null for an event made this way.
     */
    public WorkerEvent() {
    }

    public WorkerEvent(E event, long timestamp) {
        this(event, timestamp, new HashMap<>());
    }

    public WorkerEvent(E event, long timestamp, Map<String, Object> metadata) {
        this.event = event;
        this.timestamp = timestamp;
        // Copied so that later changes to the caller's map don't reach the event; null becomes an
        // empty map.
        this.metadata = metadata != null ? new HashMap<>(metadata) : new HashMap<>();
    }

    public E getEvent() {
        return event;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map<String, Object> getMetadata() {
        // The event's own map, not a copy: entries put here change the event.
        return metadata;
    }

    @Override
    public String toString() {
        // Metadata is not printed.
        return "WorkerEvent{timestamp=" + timestamp + ", event=" + event + "}";
    }
}
