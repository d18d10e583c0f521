/*
 * Binds the worker's task settings from the environment when the bean is created.
 */
package com.dorsadex.spa.core.execution.worker.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * How the worker takes tasks: the channel of its task queue (named like the client names it,
 * "{execution.app.id}.task.{channel}") and how many tasks it runs at once.
 */
@Component
public class ExecutionTaskProperties {

    /**
     * Defaults to 1, so without the property tasks run one at a time.
     */
    @Value("${execution.task.threads:1}")
    private int amountExecutionThreads;

    /**
     * Has no default, so startup fails when the property is missing.
     */
    @Value("${execution.task.queue.channel.id}")
    private String taskChannelId;

    public int getAmountExecutionThreads() {
        return amountExecutionThreads;
    }

    public String getTaskChannelId() {
        return taskChannelId;
    }
}
