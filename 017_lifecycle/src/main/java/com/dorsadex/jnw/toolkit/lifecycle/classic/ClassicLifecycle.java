package com.dorsadex.jnw.toolkit.lifecycle.classic;

import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputRow;
import com.dorsadex.spa.jnative.worker.core.task.TaskProcessorException;

/**
 * Classic Lifecycle of a process.
 * It consists of described methods and responsible for:<br/>
 * • Processing incoming requests<br/>
 * • Making decisions<br/>
 * • Finishing the process<br/>
 */
public interface ClassicLifecycle {

    /**
     * Can be treated as constructor logic. It is recommended to keep constructors empty and use this method to init all fields<br/>
     * Interface method that was bestowed by {@code default} modifier, so user should override it if needed.<br/>
     *
     * @param data data map with extract data
     */
    default void init(TaskInputData data) {

    }

    /**
     * Used to decide either the run method should be launched or not
     *
     * @param data data map with extract data
     * @return true if process should be executed
     */
    default boolean shouldRun(TaskInputData data) {
        // By default every input is processed.
        return true;
    }

    /**
     * Main method for Lifecycle of new job.<br/>
     *
     * @param data data map with extract data
     * @return result data map of integrated service
     */
    TaskOutputData run(TaskInputData data);

    /**
     * Method that provides the opportunity to customize data processing for situations in which {@link ClassicLifecycle#shouldRun(TaskInputData)}
     * returned false (should not run the process)<br/>
     * By default it takes source data as result data. Can be overridden by user
     * if needed.<br/>
     *
     * @param data data map with extract data
     * @return result data map of integrated service
     */
    default TaskOutputData insteadOfRunning(TaskInputData data) {
        // All input fields go into one row, so the output always holds exactly one row, even when
        // the input map is empty.
        TaskOutputRow taskOutputRow = new TaskOutputRow();
        // Values are converted with String.valueOf, so non-string values are kept only as their
        // text form.
        data.getData().forEach((key, value) -> taskOutputRow.put(key, String.valueOf(value)));
        return new TaskOutputData().addRow(taskOutputRow);
    }

    /**
     * This method is invoked if any exception occurs during process handling. By default, it rethrows the exception wrapped in
     * {@link com.dorsadex.spa.jnative.worker.core.task.TaskProcessorException}.
     *
     * @param data      data map with extract data
     * @param exception an exception occurred during the processing action
     * @return result data map of satisfactory format
     */
    default TaskOutputData handleException(TaskInputData data, Exception exception) throws TaskProcessorException {
        // The default never returns a result. The error is wrapped and rethrown, so it leaves the
        // runner as well. Override this to return fallback output instead.
        throw new TaskProcessorException(exception);
    }

}
