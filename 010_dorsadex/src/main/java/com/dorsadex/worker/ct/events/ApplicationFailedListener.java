/*
 * Reacts to a failed application start by logging the cause, closing the context if one exists and
 * ending the JVM with the resulting exit code.
 */
package com.dorsadex.worker.ct.events;

import com.google.common.annotations.VisibleForTesting;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationFailedEvent;
import org.springframework.context.ApplicationListener;

public class ApplicationFailedListener implements ApplicationListener<ApplicationFailedEvent> {

    private static final Logger logger = LoggerFactory.getLogger(ApplicationFailedListener.class);


    @Override
    public void onApplicationEvent(ApplicationFailedEvent applicationFailedEvent) {
        int exitCode = getExitCode(applicationFailedEvent);
        System.exit(exitCode);
    }

    @VisibleForTesting
    int getExitCode(ApplicationFailedEvent applicationFailedEvent) {
        final Throwable exception = applicationFailedEvent.getException();
        String errMsg = "ApplicationFailedEvent was triggered – the application will be restarted. " +
                "Please analyze the error message for more details. " + exception.getMessage();
        logger.error(errMsg, applicationFailedEvent.getException());

        // Used when the event carries no context, since there is then nothing to close.
        int exitCode = 103;
        if (applicationFailedEvent.getApplicationContext() != null) {
            // SpringApplication.exit closes the context and returns the code from its exit code
            // generators. The lambda contributes 0, so with no other generators the result is 0.
            exitCode = SpringApplication.exit(applicationFailedEvent.getApplicationContext(), () -> 0);
        }

        return exitCode;
    }
}
