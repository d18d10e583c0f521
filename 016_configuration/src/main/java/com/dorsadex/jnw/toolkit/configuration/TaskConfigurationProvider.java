package com.dorsadex.jnw.toolkit.configuration;

import com.dorsadex.jnw.toolkit.configuration.json.JsonConfiguration;
import com.dorsadex.jnw.toolkit.configuration.json.JsonStringConfiguration;
import com.dorsadex.jnw.toolkit.configuration.json.MergedConfiguration;
import com.dorsadex.jnw.toolkit.context.TaskExecutionContext;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;

/**
 * Every lookup puts the external override first, so its properties shadow those from the task and
 * the Digital Worker.
 */
public class TaskConfigurationProvider {

    private final TaskExecutionContext taskExecutionContext;
    private final MergedConfiguration configurationOverride;

    public TaskConfigurationProvider(final TaskExecutionContext taskExecutionContext,
                                     final MergedConfiguration configurationOverride) {
        this.taskExecutionContext = taskExecutionContext;
        this.configurationOverride = configurationOverride;
    }

    /**
     * Gets Digital Worker configuration.
     *
     * Built from the external configuration, followed by the content of
     * {@link TaskExecutionContext#getDigitalWorkerConfigurationJson()}.
     *
     * @return Digital Worker configuration
     */
    public JsonConfiguration getDigitalWorkerConfiguration() {
        // merge drops empty configurations, so a blank Digital Worker JSON adds nothing to the
        // result.
        return configurationOverride.merge(newDigitalWorkerConfiguration());
    }

    /**
     * Gets task configuration.
     *
     * Built from the external configuration, followed by the content of
     * {@link TaskInputData#getConfiguration()}.
     *
     * @param taskInputData object with input data of the task
     * @return task configuration
     */
    public JsonConfiguration getTaskConfiguration(final TaskInputData taskInputData) {
        return configurationOverride.merge(newTaskConfiguration(taskInputData));
    }

    /**
     * Gets full configuration by merging the external configuration, Task configuration
     * and Digital Worker configuration, in that order of precedence.
     *
     * @param taskInputData object with input data of the task
     * @return merged configuration
     */
    public JsonConfiguration getMergedConfiguration(final TaskInputData taskInputData) {
        // Argument order sets precedence after the override: task input, then Digital Worker. The
        // first source holding a property wins.
        return configurationOverride.merge(newTaskConfiguration(taskInputData), newDigitalWorkerConfiguration());
    }

    private JsonStringConfiguration newDigitalWorkerConfiguration() {
        // The context's JSON is read again on every call rather than cached.
        return new JsonStringConfiguration(taskExecutionContext.getDigitalWorkerConfigurationJson());
    }

    private static JsonStringConfiguration newTaskConfiguration(final TaskInputData taskInputData) {
        // A blank or invalid configuration string gives an empty configuration rather than an
        // error.
        return new JsonStringConfiguration(taskInputData.getConfiguration());
    }

}
