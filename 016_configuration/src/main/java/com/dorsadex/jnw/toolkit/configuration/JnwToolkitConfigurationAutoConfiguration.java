/*
 * Spring Boot auto-configuration that enables binding of ConfigurationOverride and exposes a
 * TaskConfigurationProvider bean built from the task execution context and the merged override
 * configuration.
 */
package com.dorsadex.jnw.toolkit.configuration;

import com.dorsadex.jnw.toolkit.context.TaskExecutionContext;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
@EnableConfigurationProperties(ConfigurationOverride.class)
public class JnwToolkitConfigurationAutoConfiguration {

    @Bean
    public TaskConfigurationProvider digitalWorkerConfiguration(final TaskExecutionContext taskExecutionContext,
                                                                final ConfigurationOverride configurationOverride) {
        // The override string and file are parsed here, once, when the bean is created.
        return new TaskConfigurationProvider(taskExecutionContext, configurationOverride.asJsonConfiguration());
    }
}
