package com.dorsadex.jnw.toolkit.context;

/**
 * What the running task's host knows about the current execution; the host provides it as a bean.
 */
public interface TaskExecutionContext {

    /**
     * The digital worker's configuration as JSON; may be null or blank when it has none.
     */
    String getDigitalWorkerConfigurationJson();
}
