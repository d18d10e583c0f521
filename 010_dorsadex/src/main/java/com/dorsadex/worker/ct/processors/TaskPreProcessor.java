/*
 * Single-method hook given each Dorsatix task input; implementations here may log warnings or
 * throw to reject it.
 */
package com.dorsadex.worker.ct.processors;

import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskInput;

@FunctionalInterface
public interface TaskPreProcessor {

    void process(TaskInput<DorsatixTaskInput> taskInput);
}
