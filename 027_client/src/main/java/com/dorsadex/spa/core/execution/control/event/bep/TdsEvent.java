/*
 * Immutable control message built only through its two factories, which fix the event type. The
 * creation time is stamped by the constructor rather than supplied by the caller.
 */
package com.dorsadex.spa.core.execution.control.event.bep;

import java.io.Serializable;

/**
 * Control event to the task distribution service about a task queue.
 */
public class TdsEvent implements Serializable {

    public enum TdsEventType {
        QUEUE_CREATED,
        QUEUE_DELETE
    }

    private final TdsEventType type;
    private final QueueInfo queueInfo;
    private final long timestamp;

    /**
     * Private, so the factories are the only way to pick a type.
     */
    private TdsEvent(TdsEventType type, QueueInfo queueInfo) {
        this.type = type;
        this.queueInfo = queueInfo;
        // Epoch milliseconds at construction, so the time reflects when the event was built, not
        // when it is sent.
        this.timestamp = System.currentTimeMillis();
    }

    public static TdsEvent createQueueCreatedEvent(QueueInfo queueInfo) {
        return new TdsEvent(TdsEventType.QUEUE_CREATED, queueInfo);
    }

    public static TdsEvent createDeleteQueueEvent(QueueInfo queueInfo) {
        return new TdsEvent(TdsEventType.QUEUE_DELETE, queueInfo);
    }

    public TdsEventType getType() {
        return type;
    }

    public QueueInfo getQueueInfo() {
        return queueInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The timestamp is not printed.
        return "TdsEvent{type=" + type + ", queueInfo=" + queueInfo + "}";
    }
}
