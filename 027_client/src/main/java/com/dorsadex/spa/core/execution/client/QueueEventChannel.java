/*
 * Consumes worker events from a named queue and passes each one to every registered listener. The
 * constructor stores the converter and optional initial listener, then builds and starts a
 * SimpleMessageListenerContainer whose handler converts each message with TaskMessageConverter.
 * The copy-on-write listener list lets the deprecated addEventListener add listeners while
 * consumer threads iterate it. Equality and hash depend only on the queue name, which
 * QueueBridgeChannel reads through getQueueName for task metadata.
 */
package com.dorsadex.spa.core.execution.client;

import com.google.common.annotations.VisibleForTesting;
import com.dorsadex.spa.core.execution.amqp.TaskMessageConverter;
import com.dorsadex.spa.core.execution.api.client.EventChannel;
import com.dorsadex.spa.core.execution.api.client.EventChannelConfiguration;
import com.dorsadex.spa.core.execution.api.converter.MessageEventConverter;
import com.dorsadex.spa.core.execution.api.event.WorkerEvent;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;

public class QueueEventChannel<E> implements EventChannel<E> {
    private static final Logger logger = LoggerFactory.getLogger(QueueEventChannel.class);

    /**
     * Event-listeners must handle their own errors and must not throw exceptions.
     */
    private final List<Consumer<WorkerEvent<E>>> eventListeners = new CopyOnWriteArrayList<>();

    private final String eventQueueName;

    private final MessageEventConverter<E> messageConverter;

    /**
     * Assigned once in createEventListenerContainer; stopListenerContainer depends on that having
     * run.
     */
    @VisibleForTesting
    SimpleMessageListenerContainer container;

    QueueEventChannel(String eventQueueName,
                      RabbitTemplate rabbitTemplate,
                      int numConsumerThreads,
                      int prefetchCount,
                      boolean missingQueuesFatal,
                      EventChannelConfiguration<E> eventChannelConfiguration) {
        // Fields are set before the container starts because the message handler reads the
        // converter and listener list as soon as messages arrive.
        this.eventQueueName = eventQueueName;
        this.messageConverter = eventChannelConfiguration.getMessageEventConverter();
        // A null listener is skipped so the dispatch loop never calls null.
        if (null != eventChannelConfiguration.getListener()) {
            this.eventListeners.add(eventChannelConfiguration.getListener());
        }
        createEventListenerContainer(eventQueueName, rabbitTemplate, numConsumerThreads, prefetchCount,
                missingQueuesFatal);
    }

    @Deprecated
    @Override
    public void addEventListener(Consumer<WorkerEvent<E>> eventListener) {
        eventListeners.add(eventListener);
    }

    @Override
    public void stopListenerContainer() {
        logger.info("Stopping result listener container for the queue {}", eventQueueName);
        container.stop();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueueEventChannel<?> that = (QueueEventChannel<?>) o;
        // Two channels on the same queue name are equal regardless of their listeners or
        // converters.
        return eventQueueName.equals(that.eventQueueName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventQueueName);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("eventQueueName", eventQueueName)
                .toString();
    }

    public String getQueueName() {
        return eventQueueName;
    }

    private void createEventListenerContainer(String eventQueueName, RabbitTemplate rabbitTemplate, int numConsumerThreads,
                                              int prefetchCount, boolean missingQueuesFatal) {
        container = new SimpleMessageListenerContainer();
        container.setConnectionFactory(rabbitTemplate.getConnectionFactory());
        // One queue per container, consumed by numConsumerThreads consumers, each prefetching up
        // to prefetchCount messages.
        container.setQueueNames(eventQueueName);
        container.setConcurrentConsumers(numConsumerThreads);
        container.setMissingQueuesFatal(missingQueuesFatal);
        container.setPrefetchCount(prefetchCount);
        // Conversion or listener exceptions are logged and swallowed, so the handler returns
        // normally and the container treats the message as processed; a throwing listener also
        // stops later listeners for that event.
        container.setMessageListener(message -> {
            try {
                WorkerEvent<E> event = TaskMessageConverter.convertMessageToWorkerEvent(message, messageConverter);
                eventListeners.forEach(listener -> listener.accept(event));
            } catch (Exception e) {
                logger.error("Error processing event message: {}", message, e);
            }
        });

        // Consumption starts inside the constructor, so listeners added afterwards can miss events
        // already delivered.
        container.start();
    }

    /**
     * Returns the live list, not a copy.
     */
    protected List<Consumer<WorkerEvent<E>>> getEventListeners() {
        return eventListeners;
    }
}
