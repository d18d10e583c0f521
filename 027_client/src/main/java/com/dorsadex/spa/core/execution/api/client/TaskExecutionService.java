/*
 * Entry point a client uses to open its channels: task and bridge channels typed by payload, a
 * queue channel that hands each TaskResult to a listener, and an event channel typed by event.
 * Each kind is opened from its own configuration object; the overloads that take a bare channel id
 * are deprecated.
 */
package com.dorsadex.spa.core.execution.api.client;

import com.dorsadex.spa.core.execution.api.task.TaskResult;

import java.util.function.Consumer;

/**
 * Client side of task execution: channels to send tasks and to receive results and worker events.
 */
public interface TaskExecutionService {

    <T> TaskChannel<T> openTaskChannel(TaskChannelConfiguration configuration);

    <T> BridgeChannel<T> openBridgeChannel(BridgeChannelConfiguration configuration);

    @Deprecated
    <R> QueueChannel openResultChannel(String resultChannelId, Consumer<TaskResult<R>> listener);

    <R> QueueChannel openResultChannel(ResultChannelConfiguration<R> configuration);

    @Deprecated
    <E> EventChannel<E> openEventChannel(String eventChannelId);

    <E> EventChannel<E> openEventChannel(EventChannelConfiguration<E> configuration);
}
