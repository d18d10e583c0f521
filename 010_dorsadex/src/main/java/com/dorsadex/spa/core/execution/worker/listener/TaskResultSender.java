/*
 * Turns a TaskResult into an AMQP message and publishes it synchronously. The body comes from the
 * single MessageResultConverter bean, or from the default converter when there is none or more
 * than one. Metadata values of type String, Number or Boolean are copied to headers, then the task
 * UUID and the converter's format are added. After the broker answers, the outcome is logged and
 * the result goes to the MetricsService bean when one exists.
 */
package com.dorsadex.spa.core.execution.worker.listener;

import com.dorsadex.spa.core.execution.amqp.TaskMessageConverter;
import com.dorsadex.spa.core.execution.amqp.converter.DefaultMessageResultConverter;
import com.dorsadex.spa.core.execution.api.converter.MessageResultConverter;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.client.RabbitAsyncSender;
import com.dorsadex.spa.core.execution.client.metrics.MetricsService;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Component;

/**
 * Sends a task result to the queue named in the task's replyTo, in the format of the worker's
 * MessageResultConverter bean (Java serialization when there is none), and waits for the broker's
 * confirm. Plain metadata values also travel as headers, which result converters read.
 */
@Component
public class TaskResultSender {
    private static final Logger logger = LoggerFactory.getLogger(TaskResultSender.class);

    private final RabbitAsyncSender rabbitAsyncSender;
    /**
     * Chosen once in the constructor. Its format name travels with every message so the receiver
     * can tell how to read the body.
     */
    private final MessageResultConverter<Object> converter;
    /**
     * Empty when no MetricsService bean is available, and then metrics are skipped.
     */
    private final Optional<MetricsService> metricsService;

    @SuppressWarnings("unchecked")
    public TaskResultSender(RabbitAsyncSender rabbitAsyncSender,
                            ObjectProvider<MessageResultConverter<?>> converters,
                            ObjectProvider<MetricsService> metricsService) {
        this.rabbitAsyncSender = rabbitAsyncSender;
        this.converter = (MessageResultConverter<Object>) converters.getIfUnique(DefaultMessageResultConverter::getInstance);
        this.metricsService = Optional.ofNullable(metricsService.getIfAvailable());
    }

    public boolean send(String replyTo, TaskResult<Object> result) {
        byte[] body = converter.convert(result);
        MessageProperties properties = new MessageProperties();
        // Marked as raw bytes because the converter decides the encoding; the format header names
        // it.
        properties.setContentType(MessageProperties.CONTENT_TYPE_BYTES);
        properties.setContentLength(body.length);
        result.getMetadata().forEach((key, value) -> {
            // Only these plain types are copied into headers; metadata values of any other type
            // get no header.
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                properties.setHeader(key, value);
            }
        });
        // Set after the metadata loop, so a metadata key equal to either header name is
        // overwritten by these values.
        properties.setHeader(TaskMessageConverter.HEADER_TASK_UUID, result.getTaskUuid());
        properties.setHeader(TaskMessageConverter.HEADER_RESULT_FORMAT, converter.getFormat());
        // The boolean from sendSync decides only which log line is written and what is returned.
        boolean sent = rabbitAsyncSender.sendSync(replyTo, new Message(body, properties));
        if (sent) {
            logger.info("Result of task '{}' [{}] sent to '{}'", result.getTaskUuid(), result.getStatus(), replyTo);
        } else {
            logger.error("Result of task '{}' was not accepted by queue '{}'", result.getTaskUuid(), replyTo);
        }
        // Metrics are sent for failed sends as well as successful ones.
        metricsService.ifPresent(service -> service.sendMetrics(result));
        return sent;
    }
}
