/*
 * Sends tasks to one channel's queue, either synchronously or with a confirmation callback, and
 * names that queue.
 */
package com.dorsadex.spa.core.execution.api.client;

import com.dorsadex.spa.core.execution.api.task.TaskInput;

public interface TaskChannel<T> {

    boolean sendTask(TaskInput<T> taskInput);

    void sendTaskAsync(TaskInput<T> taskInput, ConfirmCallback<T> confirmCallback);

    String getTaskQueueName();
}
