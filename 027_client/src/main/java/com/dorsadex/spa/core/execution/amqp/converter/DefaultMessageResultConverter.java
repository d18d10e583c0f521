/*
 * Shared stateless converter that writes and reads task results with Java serialization through
 * MessageUtils.
 */
package com.dorsadex.spa.core.execution.amqp.converter;

import com.dorsadex.spa.core.execution.amqp.MessageUtils;
import com.dorsadex.spa.core.execution.api.converter.MessageResultConverter;
import com.dorsadex.spa.core.execution.api.task.TaskResult;

import java.util.Map;

/**
 * Java serialization of task results.
 */
public final class DefaultMessageResultConverter<R> implements MessageResultConverter<R> {

    private static final DefaultMessageResultConverter<?> INSTANCE = new DefaultMessageResultConverter<>();

    private DefaultMessageResultConverter() {
    }

    @SuppressWarnings("unchecked")
    public static <R> DefaultMessageResultConverter<R> getInstance() {
        // One instance serves every R: it holds no state, and the cast only changes the
        // compile-time type.
        return (DefaultMessageResultConverter<R>) INSTANCE;
    }

    @Override
    public String getFormat() {
        return "java.serialized";
    }

    @Override
    public byte[] convert(TaskResult<R> taskResult) {
        return MessageUtils.serialize(taskResult);
    }

    @SuppressWarnings("unchecked")
    @Override
    public TaskResult<R> convert(byte[] bytes, Map<String, Object> metadata) {
        // The metadata is not used; the body alone determines the result, and a body that is not a
        // serialized TaskResult fails the cast.
        return (TaskResult<R>) MessageUtils.deserialize(bytes);
    }
}
