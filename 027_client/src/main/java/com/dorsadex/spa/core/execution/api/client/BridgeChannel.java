/*
 * Sends tasks to a caller-named channel, either synchronously or with a confirmation callback, and
 * can stop its result listener container.
 */
package com.dorsadex.spa.core.execution.api.client;

import com.dorsadex.spa.core.execution.api.task.TaskInput;

public interface BridgeChannel<T> {

    boolean sendTask(TaskInput<T> taskInput, String channelId);

    void sendTaskAsync(TaskInput<T> taskInput, String channelId, ConfirmCallback<T> confirmCallback);

    void stopResultListenerContainer();
}
