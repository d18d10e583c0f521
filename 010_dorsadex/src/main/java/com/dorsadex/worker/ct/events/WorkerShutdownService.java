/*
 * Hands shutdown requests to a single background thread that calls
 * ShutdownService.closeContextAndStopApp, so the caller is not blocked while the context closes.
 * An AtomicBoolean records that shutdown began, and requests made after it is set just log a
 * warning.
 */
package com.dorsadex.worker.ct.events;

import com.dorsadex.spa.core.execution.control.ShutdownService;

import jakarta.annotation.PreDestroy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WorkerShutdownService {
    private static final Logger logger = LoggerFactory.getLogger(WorkerShutdownService.class);
    private final AtomicBoolean isShutdown = new AtomicBoolean(false);
    private final ShutdownService shutdownService;
    private final ExecutorService shutdownExecutor;

    @Autowired
    public WorkerShutdownService(ShutdownService shutdownService) {
        this.shutdownService = shutdownService;
        this.shutdownExecutor = Executors.newSingleThreadExecutor();
    }

    @PreDestroy
    public void stop() {
        // Stops the executor from taking new work when this bean is destroyed; a shutdown task
        // that was already submitted still runs.
        shutdownExecutor.shutdown();
    }

    public void shutdownWorker() {
        if (isShutdown.get()) {
            logger.warn("Shutdown process for worker has been already started.");
        } else {
            logger.warn("Shutdown process for worker will be started.");
            isShutdown.set(true);
            // The cast selects the Runnable overload of submit.
            shutdownExecutor.submit((Runnable) shutdownService::closeContextAndStopApp);
        }
    }

}
