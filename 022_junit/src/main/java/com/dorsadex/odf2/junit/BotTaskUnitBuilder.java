/*
 * Fluent builder for one bot task unit. fromClass records the task class; configure turns it into
 * launch settings and wraps them, with the worker agent, in a SingleBotTaskUnit.
 */
package com.dorsadex.odf2.junit;

import com.dorsadex.odf.test.launch.BotTaskUnit;
import com.dorsadex.odf.test.launch.LaunchSettingsFactory;
import com.dorsadex.odf.test.launch.SingleBotTaskUnit;
import com.dorsadex.odf.test.launch.WorkerAgent;

import java.util.Objects;

public class BotTaskUnitBuilder {

    private final LaunchSettingsFactory settingsFactory;
    private final WorkerAgent workerAgent;
    private Class<?> taskClass;

    public BotTaskUnitBuilder(LaunchSettingsFactory settingsFactory, WorkerAgent workerAgent) {
        this.settingsFactory = settingsFactory;
        this.workerAgent = workerAgent;
    }

    public BotTaskUnitBuilder fromClass(Class<?> taskClass) {
        // A null class fails here at once rather than later in configure.
        this.taskClass = Objects.requireNonNull(taskClass);
        return this;
    }

    public BotTaskUnit configure() {
        // Throws NullPointerException "No bot task class" if fromClass was never called; each call
        // creates fresh settings.
        return new SingleBotTaskUnit(settingsFactory.create(Objects.requireNonNull(taskClass, "No bot task class")), workerAgent);
    }
}
