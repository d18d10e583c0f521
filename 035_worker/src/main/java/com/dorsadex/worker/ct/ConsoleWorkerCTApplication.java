/*
 * Starts the console worker as a Spring Boot application with scheduling enabled and no banner.
 * Component scanning covers only the listed packages, and extra properties come from an
 * application.yml in the directory named by ext.properties.dir, or the classpath root when that is
 * unset.
 */
package com.dorsadex.worker.ct;

import co.elastic.apm.attach.ElasticApmAttacher;

import com.dorsadex.worker.ct.events.ApplicationFailedListener;
import com.dorsadex.worker.ct.events.ApplicationReadyListener;

import org.springframework.boot.Banner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.PropertySource;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@ComponentScan(basePackages = {"com.zallero", "com.dorsadex.machine", "com.dorsadex.task.execution.configuration",
        "com.dorsadex.spa.automl.client.configuration", "com.dorsadex.spa.core.execution",
        "com.dorsadex.worker.ct.config", "com.dorsadex.worker.ct.message",
        "com.dorsadex.worker.ct.executors", "com.dorsadex.worker.ct.logger", "com.dorsadex.worker.ct.events",
        "com.dorsadex.worker.ct.billing", "com.dorsadex.worker.metrics.system", "com.dorsadex.rpa",
        "com.dorsadex.bcb.classloader"})
@EnableScheduling
@PropertySource("${ext.properties.dir:classpath:}/application.yml")
public class ConsoleWorkerCTApplication {
    public static void main(String[] args) {
        // Runs before the SpringApplication is created, so the agent is attached ahead of any
        // Spring startup work.
        ElasticApmAttacher.attach();
        SpringApplication app = new SpringApplication(ConsoleWorkerCTApplication.class);
        // Listeners added here, rather than declared as beans, also receive events raised outside
        // a running context, such as a startup failure.
        app.addListeners(new ApplicationReadyListener(), new ApplicationFailedListener());
        app.setBannerMode(Banner.Mode.OFF);
        app.run(args);
    }
}
