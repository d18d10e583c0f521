/*
 * Creates LaunchSettings for a task class with a timeout fixed at construction.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.studio.bot.model.LaunchSettings;

import java.time.Duration;
import java.util.UUID;

/**
 * Fresh launch settings for a task class: a random run id and the default timeout.
 */
public class LaunchSettingsFactory {

    private final Duration defaultTimeout;

    public LaunchSettingsFactory(Duration defaultTimeout) {
        this.defaultTimeout = defaultTimeout;
    }

    public LaunchSettings create(Class<?> taskClass) {
        // A new random UUID per call, so separate runs get different run ids unless one is set
        // with withRunId.
        return new LaunchSettings(taskClass, UUID.randomUUID().toString(), defaultTimeout);
    }
}
