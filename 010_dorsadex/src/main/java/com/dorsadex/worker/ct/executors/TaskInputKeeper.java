/*
 * Holds the task input currently being executed so other components can look it up. With exactly
 * one execution thread, it keeps one shared field that any thread can read. Otherwise it uses a
 * ThreadLocal, so each thread sees only the input it set itself.
 */
package com.dorsadex.worker.ct.executors;

import com.zallero.crowdcontrol.dorsatix.executor.DorsatixTaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.worker.configuration.ExecutionTaskProperties;

import jakarta.annotation.Nonnull;
import jakarta.annotation.Nullable;
import jakarta.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaskInputKeeper {

    @Autowired
    private ExecutionTaskProperties executionTaskProperties;

    private final ThreadLocal<TaskInput<DorsatixTaskInput>> taskInput = new ThreadLocal<>();
    private TaskInput<DorsatixTaskInput> singleTaskInput;
    private boolean singleTaskProcessing;

    @PostConstruct
    public void init() {
        // Decided once, after injection; before init runs, the ThreadLocal path is used. Example:
        // a setting of 1 thread gives shared mode, and 4 threads give per-thread mode.
        singleTaskProcessing = executionTaskProperties.getAmountExecutionThreads() == 1;
    }

    @Nullable
    public synchronized TaskInput<DorsatixTaskInput> getCurrentTaskInput() {
        return singleTaskProcessing ? singleTaskInput : taskInput.get();
    }

    synchronized void resetCurrentTaskInput() {
        if (singleTaskProcessing) {
            singleTaskInput = null;
        } else {
            taskInput.remove();
        }
    }

    synchronized void setCurrentTaskInput(@Nonnull TaskInput<DorsatixTaskInput> currentTaskInput) {
        if (singleTaskProcessing) {
            singleTaskInput = currentTaskInput;
        } else {
            taskInput.set(currentTaskInput);
        }
    }

}
