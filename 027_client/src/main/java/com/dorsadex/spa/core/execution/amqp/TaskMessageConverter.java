/*
 * Builds outgoing task messages and reads incoming task, result and event messages. A task body
 * comes from its converter or, without one, from Java serialization, and a header records which
 * was used so the reading side can check it. Task uuid, type, business process uuid and a numeric
 * task id are copied into headers. When reading, the broker's delivery count header is copied into
 * the object's metadata as a Long. validatePayloadSize stands apart and takes a body the caller
 * already built.
 */
package com.dorsadex.spa.core.execution.amqp;

import com.dorsadex.spa.core.execution.api.converter.MessageEventConverter;
import com.dorsadex.spa.core.execution.api.converter.MessageResultConverter;
import com.dorsadex.spa.core.execution.api.converter.MessageTaskInputConverter;
import com.dorsadex.spa.core.execution.api.event.WorkerEvent;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;

/**
 * Converts tasks, results and worker events to and from AMQP messages. Task identity travels in
 * headers too, so a message can be logged and traced without reading its body.
 */
public final class TaskMessageConverter {
    private static final Logger logger = LoggerFactory.getLogger(TaskMessageConverter.class);

    public static final String HEADER_TASK_UUID = "_taskUuid";
    public static final String HEADER_TASK_TYPE = "_taskType";
    public static final String HEADER_BP_UUID = "_bpInstanceUuid";
    /**
     * Used both as the metadata key read from the task input and as the header name, so the two
     * must stay the same string.
     */
    public static final String HEADER_TASK_ID = "taskId";
    public static final String HEADER_INPUT_FORMAT = "_inputFormat";
    public static final String HEADER_RESULT_FORMAT = "_resultFormat";
    /**
     * Read from received message headers and stored under the same name in task and result
     * metadata.
     */
    public static final String HEADER_DELIVERY_COUNT = "x-delivery-count";

    private TaskMessageConverter() {
    }

    public static <T> Message convertTaskInputToMessage(TaskInput<T> taskInput) {
        // Sends without a converter, so the body is Java-serialized.
        return convertTaskInputToMessage(taskInput, Optional.empty());
    }

    public static <T> Message convertTaskInputToMessage(TaskInput<T> taskInput,
                                                        Optional<MessageTaskInputConverter<T>> converter) {
        byte[] body = converter.map(c -> c.convert(taskInput)).orElseGet(() -> MessageUtils.serialize(taskInput));
        MessageProperties properties = new MessageProperties();
        properties.setContentType(converter.isPresent()
                ? MessageProperties.CONTENT_TYPE_BYTES : MessageProperties.CONTENT_TYPE_SERIALIZED_OBJECT);
        properties.setContentLength(body.length);
        properties.setHeader(HEADER_TASK_UUID, taskInput.getTaskUuid());
        properties.setHeader(HEADER_TASK_TYPE, taskInput.getTaskType());
        if (taskInput.getBusinessProcessUuid() != null) {
            properties.setHeader(HEADER_BP_UUID, taskInput.getBusinessProcessUuid());
        }
        // Only a Long is copied; an Integer 7 or a String "7" under this key leaves the header
        // unset.
        Object taskId = taskInput.getMetadata().get(HEADER_TASK_ID);
        if (taskId instanceof Long) {
            properties.setHeader(HEADER_TASK_ID, taskId);
        }
        // Marks converter-encoded bodies; convertMessageToTaskInput refuses any message carrying
        // this header.
        converter.ifPresent(c -> properties.setHeader(HEADER_INPUT_FORMAT, c.getFormat()));
        return new Message(body, properties);
    }

    /**
     * Reads a Java-serialized task. A redelivery count from the broker is added to the metadata.
     */
    @SuppressWarnings("unchecked")
    public static <T> TaskInput<T> convertMessageToTaskInput(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // Only Java-serialized tasks are read here, so a converter-encoded message fails before
        // its body is touched.
        if (headers.get(HEADER_INPUT_FORMAT) != null) {
            throw new IllegalArgumentException("Unsupported task input format: " + headers.get(HEADER_INPUT_FORMAT));
        }
        TaskInput<T> taskInput = (TaskInput<T>) MessageUtils.deserialize(message.getBody());
        Object deliveryCount = headers.get(HEADER_DELIVERY_COUNT);
        if (deliveryCount instanceof Number) {
            // Any Number is accepted; an Integer header of 3 becomes the Long 3 in metadata.
            taskInput.addMetadata(HEADER_DELIVERY_COUNT, ((Number) deliveryCount).longValue());
        }
        return taskInput;
    }

    /**
     * The converter gets the message headers as metadata; the broker's delivery count is copied
     * into the result metadata as a Long.
     */
    public static <R> TaskResult<R> convertMessageToTaskResult(Message message, MessageResultConverter<R> converter) {
        // A copy, so the converter can change its metadata map without altering the message's own
        // headers; the delivery count below is read from this copy after the converter has run.
        Map<String, Object> headers = new HashMap<>(message.getMessageProperties().getHeaders());
        TaskResult<R> result = converter.convert(message.getBody(), headers);
        Object deliveryCount = headers.get(HEADER_DELIVERY_COUNT);
        if (deliveryCount instanceof Number) {
            result.addMetadata(HEADER_DELIVERY_COUNT, ((Number) deliveryCount).longValue());
        }
        return result;
    }

    /**
     * Without a converter the event is read Java-serialized.
     */
    @SuppressWarnings("unchecked")
    public static <E> WorkerEvent<E> convertMessageToWorkerEvent(Message message, MessageEventConverter<E> converter) {
        if (converter == null) {
            // The cast checks only for WorkerEvent; the type of its payload E is not checked.
            return (WorkerEvent<E>) MessageUtils.deserialize(message.getBody());
        }
        return converter.convert(message.getBody(), new HashMap<>(message.getMessageProperties().getHeaders()));
    }

    /**
     * Over the soft limit only warns; over the hard limit the task is refused. A null limit is not
     * checked.
     */
    public static void validatePayloadSize(TaskInput<?> taskInput, byte[] body, Integer softLimit, Integer hardLimit) {
        // The hard limit is checked first, so a body over both limits throws without a warning.
        // With soft 1000 and hard 2000, a 1500-byte body only warns and a 2500-byte body throws; a
        // body exactly at a limit passes, since the comparisons are strict.
        if (hardLimit != null && body.length > hardLimit) {
            throw new IllegalArgumentException(String.format("Payload of task '%s' is %d bytes, over the limit of %d bytes",
                    taskInput.getTaskUuid(), body.length, hardLimit));
        }
        if (softLimit != null && body.length > softLimit) {
            logger.warn("Payload of task '{}' is {} bytes, over the soft limit of {} bytes",
                    taskInput.getTaskUuid(), body.length, softLimit);
        }
    }
}
