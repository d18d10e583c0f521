/*
 * Callback type that TaskChannel and BridgeChannel take for their asynchronous sends.
 */
package com.dorsadex.spa.core.execution.api.client;

import com.dorsadex.spa.core.execution.api.task.TaskInput;

/**
 * Told whether the broker accepted a sent task.
 */
@FunctionalInterface
public interface ConfirmCallback<T> {

    void onConfirm(TaskInput<T> taskInput, boolean success);
}
