/*
 * Builds a chain of single-task units, each configured by a caller lambda, and wraps them in a
 * MultiBotTaskUnit in the order they were added.
 */
package com.dorsadex.odf2.junit;

import com.dorsadex.odf.test.launch.BotTaskUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Collects bot tasks that run one after another.
 */
public class BotTaskUnitsBuilder {

    private final BotTaskFactory factory;
    private final List<BotTaskUnit> tasks = new ArrayList<>();

    public BotTaskUnitsBuilder(BotTaskFactory factory) {
        this.factory = factory;
    }

    public BotTaskUnitsBuilder nextTask(Consumer<BotTaskUnitBuilder> task) {
        // A fresh builder per step, so one step's task class never carries into the next.
        final BotTaskUnitBuilder builder = factory.singleTask();
        task.accept(builder);
        // configure runs immediately, so a lambda that sets no class fails here.
        tasks.add(builder.configure());
        return this;
    }

    public BotTaskUnit configure() {
        return new MultiBotTaskUnit(tasks);
    }
}
