/*
 * Immutable holder for one event channel: its queue name, its channel id, the converter that
 * decodes event bodies and the listener for its WorkerEvents.
 */
package com.dorsadex.spa.core.execution.api.client;

import com.dorsadex.spa.core.execution.api.converter.MessageEventConverter;
import com.dorsadex.spa.core.execution.api.event.WorkerEvent;

import java.util.function.Consumer;

/**
 * A null queue name lets the queue be named from the channel id; a null converter reads events
 * Java-serialized.
 */
public class EventChannelConfiguration<E> {
    /**
     * Values are kept exactly as passed; the constructor checks none of them for null or blank.
     */
    private final String queueName;
    private final String eventChannelId;
    private final MessageEventConverter<E> messageEventConverter;
    /**
     * Takes events of the same type E that the converter produces, so the two must agree.
     */
    private final Consumer<WorkerEvent<E>> listener;

    public EventChannelConfiguration(String queueName, String eventChannelId,
                                     MessageEventConverter<E> messageEventConverter,
                                     Consumer<WorkerEvent<E>> listener) {
        this.queueName = queueName;
        this.eventChannelId = eventChannelId;
        this.messageEventConverter = messageEventConverter;
        this.listener = listener;
    }

    public String getQueueName() {
        return queueName;
    }

    public String getEventChannelId() {
        return eventChannelId;
    }

    public MessageEventConverter<E> getMessageEventConverter() {
        return messageEventConverter;
    }

    public Consumer<WorkerEvent<E>> getListener() {
        return listener;
    }
}
