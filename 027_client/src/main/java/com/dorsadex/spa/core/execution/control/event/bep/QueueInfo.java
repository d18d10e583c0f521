/*
 * Serializable pair of a queue name and a private copy of its declaration arguments.
 */
package com.dorsadex.spa.core.execution.control.event.bep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A queue and the arguments it was declared with.
 */
public class QueueInfo implements Serializable {
    private final String queueName;
    private final Map<String, Object> arguments;

    public QueueInfo(String queueName, Map<String, Object> arguments) {
        this.queueName = queueName;
        // Copied so the caller's map can change afterwards; a null map throws NullPointerException
        // here.
        this.arguments = new HashMap<>(arguments);
    }

    public String getQueueName() {
        return queueName;
    }

    public Map<String, Object> getArguments() {
        // Returns the copy itself, so callers can still modify it.
        return arguments;
    }

    @Override
    public String toString() {
        return "QueueInfo{queueName=" + queueName + ", arguments=" + arguments + "}";
    }
}
