/*
 * Builds bot task units from task classes using one shared launch settings factory and worker
 * agent. A single class goes through a single-task builder. Several classes go through a
 * multi-task builder, one task per class in argument order.
 */
package com.dorsadex.odf2.junit;

import com.dorsadex.odf.test.launch.BotTaskUnit;
import com.dorsadex.odf.test.launch.LaunchSettingsFactory;
import com.dorsadex.odf.test.launch.WorkerAgent;

import java.util.Objects;

/**
 * Implementation of {@link BotTaskFactory}
 *
 * @see BotTaskFactory
 */
public class Odf2BotTaskFactory implements BotTaskFactory {

    private final LaunchSettingsFactory settingsFactory;
    private final WorkerAgent workerAgent;

    /**
     * Both collaborators are required, and null is rejected at construction rather than when a
     * task is first built.
     */
    public Odf2BotTaskFactory(LaunchSettingsFactory settingsFactory, WorkerAgent workerAgent) {
        this.settingsFactory = Objects.requireNonNull(settingsFactory);
        this.workerAgent = Objects.requireNonNull(workerAgent);
    }

    @Override
    public BotTaskUnit fromClass(Class<?> taskClass) {
        return singleTask()
                .fromClass(taskClass)
                .configure();
    }

    @Override
    public BotTaskUnit fromClasses(Class<?>... taskClasses) {
        // A null or empty array is reported as NullPointerException, not IllegalArgumentException.
        if (taskClasses == null || taskClasses.length == 0) {
            throw new NullPointerException("No bot tasks provided");
        }
        BotTaskUnitsBuilder builder = multipleTasks();
        for (Class<?> taskClass : taskClasses) {
            // Each class is added as the next task in argument order, and the lambda captures that
            // loop's class.
            builder.nextTask(task -> task.fromClass(taskClass));
        }
        return builder.configure();
    }

    @Override
    public BotTaskUnitBuilder singleTask() {
        // Each call returns a new builder, so builders share only the factory's collaborators.
        return new BotTaskUnitBuilder(settingsFactory, workerAgent);
    }

    @Override
    public BotTaskUnitsBuilder multipleTasks() {
        // The factory itself is handed to the multi-task builder, not its collaborators.
        return new BotTaskUnitsBuilder(this);
    }
}
