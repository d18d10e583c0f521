/*
 * Entry points for getting runnable bot task units, either straight from task classes or through
 * the single-task and multi-task builders.
 */
package com.dorsadex.odf2.junit;

import com.dorsadex.odf.test.launch.BotTaskUnit;

/**
 * Creates bot tasks a test configures and runs.
 */
public interface BotTaskFactory {

    BotTaskUnit fromClass(Class<?> taskClass);

    /**
     * The tasks run in the given order, each getting the previous one's output as input.
     */
    BotTaskUnit fromClasses(Class<?>... taskClasses);

    BotTaskUnitBuilder singleTask();

    BotTaskUnitsBuilder multipleTasks();
}
