/*
 * Shuts the worker down in a fixed order. It logs the tasks still in progress, then closes the
 * Spring context through SpringApplication.exit, which also yields the exit code, and only then
 * ends the JVM. The package-private constructor accepts any exit action in place of System.exit.
 */
package com.dorsadex.spa.core.execution.control;

import com.dorsadex.spa.core.execution.worker.router.TaskStatusService;

import java.util.function.IntConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Service;

/**
 * Stops the worker process: closes the application context, then exits the JVM with Spring's exit
 * code.
 */
@Service
public class ShutdownService {
    private static final Logger logger = LoggerFactory.getLogger(ShutdownService.class);

    private final ConfigurableApplicationContext context;
    private final TaskStatusService taskStatusService;
    private final IntConsumer exit;

    @Autowired
    public ShutdownService(ConfigurableApplicationContext context, TaskStatusService taskStatusService) {
        this(context, taskStatusService, System::exit);
    }

    ShutdownService(ConfigurableApplicationContext context, TaskStatusService taskStatusService, IntConsumer exit) {
        this.context = context;
        this.taskStatusService = taskStatusService;
        this.exit = exit;
    }

    public void closeContextAndStopApp() {
        logger.warn("Stopping the worker; tasks in progress: {}", taskStatusService.getTasksInProgress());
        // Closing the context first lets beans run their shutdown callbacks; ExitCodeGenerator
        // beans decide the code, which is 0 when none exists.
        int exitCode = SpringApplication.exit(context);
        logger.warn("Application context closed, exiting with code {}", exitCode);
        // With System.exit, this call does not return.
        exit.accept(exitCode);
    }
}
