/*
 * Contract for running one kind of task: a typed task input goes in and a typed result comes out.
 */
package com.dorsadex.spa.core.execution.worker.executor.api;

import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;

public interface TaskExecutor<I, O> {

    TaskResult<O> execute(TaskInput<I> task);
}
