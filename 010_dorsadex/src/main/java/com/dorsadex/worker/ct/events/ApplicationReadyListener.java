/*
 * Writes one info line when Spring Boot reports the application ready, including its startup time.
 */
package com.dorsadex.worker.ct.events;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;

/**
 * Logs that the worker is up and taking tasks.
 */
public class ApplicationReadyListener implements ApplicationListener<ApplicationReadyEvent> {

    private static final Logger logger = LoggerFactory.getLogger(ApplicationReadyListener.class);

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        // getTimeTaken may be null on this event; -1 is logged in that case.
        logger.info("Worker CT is ready (started in {} ms)", event.getTimeTaken() != null ? event.getTimeTaken().toMillis() : -1);
    }
}
