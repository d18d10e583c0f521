/*
 * Immutable holder for one result channel: its id, the converter for result bodies and the
 * listener for decoded results.
 */
package com.dorsadex.spa.core.execution.api.client;

import com.dorsadex.spa.core.execution.api.converter.MessageResultConverter;
import com.dorsadex.spa.core.execution.api.task.TaskResult;

import java.util.function.Consumer;

public class ResultChannelConfiguration<R> {
    private final String resultChannelId;
    /**
     * TaskMessageConverter.convertMessageToTaskResult calls its converter without a null check, so
     * a null here fails there; DefaultMessageResultConverter.getInstance() gives Java
     * serialization.
     */
    private final MessageResultConverter<R> messageResultConverter;
    private final Consumer<TaskResult<R>> listener;

    public ResultChannelConfiguration(String resultChannelId, MessageResultConverter<R> messageResultConverter,
                                      Consumer<TaskResult<R>> listener) {
        this.resultChannelId = resultChannelId;
        this.messageResultConverter = messageResultConverter;
        this.listener = listener;
    }

    public String getResultChannelId() {
        return resultChannelId;
    }

    public MessageResultConverter<R> getMessageResultConverter() {
        return messageResultConverter;
    }

    public Consumer<TaskResult<R>> getListener() {
        return listener;
    }
}
