/*
 * Declares a converter that WorkerEventService asks, by event type, to turn a message and the
 * current task into an event to send.
 */
package com.dorsadex.spa.core.execution.worker.event;

import com.dorsadex.spa.core.execution.api.event.WorkerEvent;
import com.dorsadex.spa.core.execution.api.task.TaskInput;

/**
 * Builds a worker event of the executor's own event type from a plain message.
 */
public interface GenericWorkerEventConverter<T, E> {

    boolean isApplicable(GenericWorkerEventType genericWorkerEventType);

    WorkerEvent<E> convert(TaskInput<T> taskInput, String message);
}
