/*
 * Drives a ClassicLifecycle in a fixed order: init first, then shouldRun picks run or
 * insteadOfRunning. Any exception from those steps goes to the lifecycle's handleException. It is
 * a Spring component.
 */
package com.dorsadex.jnw.toolkit.lifecycle.classic;

import com.dorsadex.jnw.toolkit.lifecycle.LifecycleRunner;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.task.TaskProcessorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ClassicLifecycleRunner implements LifecycleRunner<ClassicLifecycle> {

    private static final Logger logger = LoggerFactory.getLogger(ClassicLifecycleRunner.class);

    @Override
    public TaskOutputData run(ClassicLifecycle lifecycle, TaskInputData workingValues) throws TaskProcessorException {
        // The try also covers init, so a failure while initialising reaches handleException too.
        try {
            lifecycle.init(workingValues);

            if (lifecycle.shouldRun(workingValues)) {
                return lifecycle.run(workingValues);
            } else {
                return lifecycle.insteadOfRunning(workingValues);
            }
        } catch (Exception error) {
            // Warn level records only the message; the stack trace goes to debug.
            logger.warn("Exception raised and will be handled by {}: {}", lifecycle.getClass().getSimpleName(), error.getMessage());
            logger.debug("Exception raised during execution of {}", lifecycle.getClass(), error);
            // handleException's return value becomes the result, and its default rethrow escapes
            // this method.
            return lifecycle.handleException(workingValues, error);
        }
    }

}
