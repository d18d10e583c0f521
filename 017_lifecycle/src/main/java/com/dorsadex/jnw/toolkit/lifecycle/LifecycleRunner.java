/*
 * Contract for executing a process of type T against task input, returning its output or failing
 * with TaskProcessorException.
 */
package com.dorsadex.jnw.toolkit.lifecycle;

import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.task.TaskProcessorException;

public interface LifecycleRunner<T> {

    TaskOutputData run(T process, TaskInputData workingValues) throws TaskProcessorException;
}
