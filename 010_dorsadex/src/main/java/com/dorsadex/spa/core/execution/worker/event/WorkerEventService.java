/*
 * Publishes events about a task to the queue its client named in the task metadata. sendEvent
 * serializes the event, tags the message with the task's UUID header and sends it through the
 * default exchange. sendGenericEvent lets every applicable converter build an event from a plain
 * message and sends each one through sendEvent.
 */
package com.dorsadex.spa.core.execution.worker.event;

import com.dorsadex.spa.core.execution.amqp.MessageUtils;
import com.dorsadex.spa.core.execution.amqp.TaskMessageConverter;
import com.dorsadex.spa.core.execution.api.event.WorkerEvent;
import com.dorsadex.spa.core.execution.api.task.TaskInput;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.AmqpException;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Sends worker events, Java-serialized, to the event queue the client named in the task metadata
 * ("eventQueueName"). Tasks without an event queue send no events. A failed send is logged and
 * never fails the task.
 */
@Service
public class WorkerEventService {
    private static final Logger logger = LoggerFactory.getLogger(WorkerEventService.class);

    public static final String EVENT_QUEUE_NAME = "eventQueueName";

    private final RabbitTemplate rabbitTemplate;
    /**
     * Holds all GenericWorkerEventConverter beans; with an empty list, generic events produce
     * nothing and are dropped without a log.
     */
    private final List<GenericWorkerEventConverter<?, ?>> genericEventConverters;

    public WorkerEventService(@Qualifier("rabbitTemplateWorkerEventQueue") RabbitTemplate rabbitTemplate,
                              List<GenericWorkerEventConverter<?, ?>> genericEventConverters) {
        this.rabbitTemplate = rabbitTemplate;
        this.genericEventConverters = genericEventConverters;
    }

    public void sendEvent(TaskInput<?> taskInput, WorkerEvent<?> event) {
        Object eventQueueName = taskInput.getMetadata().get(EVENT_QUEUE_NAME);
        if (eventQueueName == null) {
            logger.debug("Task '{}' has no event queue, event is not sent", taskInput.getTaskUuid());
            return;
        }
        byte[] body = MessageUtils.serialize(event);
        MessageProperties properties = new MessageProperties();
        properties.setContentType(MessageProperties.CONTENT_TYPE_SERIALIZED_OBJECT);
        properties.setContentLength(body.length);
        // The task UUID header lets a receiver match the event to its task without deserializing
        // the body.
        properties.setHeader(TaskMessageConverter.HEADER_TASK_UUID, taskInput.getTaskUuid());
        try {
            // The empty exchange name is AMQP's default exchange, which routes by queue name, so
            // the routing key is the event queue name itself.
            rabbitTemplate.send("", eventQueueName.toString(), new Message(body, properties));
        } catch (AmqpException e) {
            logger.error("Worker event of task '{}' could not be sent to '{}'", taskInput.getTaskUuid(), eventQueueName, e);
        }
    }

    /**
     * Each converter that handles the type turns the message into an event, which is sent. Without
     * a current task nothing can be sent.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendGenericEvent(TaskInput<?> taskInput, String message, GenericWorkerEventType type) {
        if (taskInput == null) {
            logger.warn("No task to send the {} event for: {}", type, message);
            return;
        }
        // Several converters may apply to one type; each one builds and sends its own event, in
        // list order.
        for (GenericWorkerEventConverter converter : genericEventConverters) {
            if (converter.isApplicable(type)) {
                sendEvent(taskInput, converter.convert(taskInput, message));
            }
        }
    }
}
