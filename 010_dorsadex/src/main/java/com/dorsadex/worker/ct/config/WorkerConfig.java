/*
 * Builds the worker's task scheduler bean from SchedulerProperties and makes the application
 * context close when the JVM exits.
 */
package com.dorsadex.worker.ct.config;

import com.dorsadex.worker.ct.config.properties.SchedulerProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

@Configuration
public class WorkerConfig {

    private final SchedulerProperties schedulerProperties;

    @Autowired
    public WorkerConfig(SchedulerProperties schedulerProperties,
                        ConfigurableApplicationContext context) {
        this.schedulerProperties = schedulerProperties;
        // Registering the hook means a JVM shutdown closes the context, which runs bean destroy
        // methods such as the scheduler's destroy below.
        context.registerShutdownHook();
    }

    @Bean(destroyMethod = "destroy")
    public ThreadPoolTaskScheduler threadPoolTaskScheduler() {
        ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
        // The pool size comes straight from SchedulerProperties, and the prefix names every
        // scheduler thread.
        scheduler.setPoolSize(schedulerProperties.getPoolSize());
        scheduler.setThreadNamePrefix("worker-ct.scheduler-");
        return scheduler;
    }
}
