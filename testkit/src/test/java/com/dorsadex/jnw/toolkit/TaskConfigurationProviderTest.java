/*
 * Checks how TaskConfigurationProvider merges three JSON sources, with earlier sources winning:
 * the override from the jnw.configuration.json string and file properties, then the task's own
 * configuration carried in TaskInputData, then the digital worker's configuration from
 * TaskExecutionContext. Each test starts a context from auto-configuration with a fixed
 * digital-worker JSON and adds override properties where it needs them.
 */
package com.dorsadex.jnw.toolkit;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.jnw.toolkit.configuration.TaskConfigurationProvider;
import com.dorsadex.jnw.toolkit.context.TaskExecutionContext;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class TaskConfigurationProviderTest {

    /** A host application: the provider comes from the toolkit's registered auto-configuration. */
    @EnableAutoConfiguration
    static class Host {
    }

    /**
     * TaskExecutionContext is supplied as a lambda that returns the digital worker's JSON, in
     * which mail.host is nested.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withUserConfiguration(Host.class)
            .withBean(TaskExecutionContext.class, () -> () -> "{\"source\":\"dw\",\"dwOnly\":1,\"mail\":{\"host\":\"dw-host\"}}");

    /**
     * Map.of() gives no data, because only the configuration string matters in these tests.
     */
    private final TaskInputData input = new TaskInputData(Map.of(), "{\"source\":\"task\",\"taskOnly\":true,\"mail.host\":\"task-host\"}");

    @Test
    void overrideFromStringAndFileComesFirstThenTaskThenDigitalWorker(@TempDir Path dir) throws Exception {
        final Path file = Files.writeString(dir.resolve("override.json"), "{\"source\":\"file\",\"fileOnly\":\"f\",\"mail\":{\"port\":25}}");
        runner.withPropertyValues("jnw.configuration.json.string={\"inline\":\"yes\",\"mail\":{\"host\":\"inline-host\"}}",
                        "jnw.configuration.json.file=" + file)
                .run(context -> {
                    final TaskConfigurationProvider provider = context.getBean(TaskConfigurationProvider.class);

                    // The file, the task and the digital worker all set source, and the file's
                    // value wins.
                    assertThat(provider.getMergedConfiguration(input).getProperty("source")).contains("file");
                    // mail.host comes from the inline string and mail.port comes from the file.
                    // Overrides therefore merge nested objects, and neither object replaces the
                    // other.
                    assertThat(provider.getMergedConfiguration(input).getProperty("mail.host")).contains("inline-host");
                    assertThat(provider.getMergedConfiguration(input).getProperty("mail.port", Integer.class)).contains(25);
                    assertThat(provider.getMergedConfiguration(input).getProperty("taskOnly", Boolean.class)).contains(true);
                    // The digital worker's number 1 is read back as the text "1" when no type is
                    // asked for.
                    assertThat(provider.getMergedConfiguration(input).getProperty("dwOnly")).contains("1");
                    // Each of the separate accessors returns just its own source.
                    assertThat(provider.getTaskConfiguration(input).getProperty("dwOnly")).isEmpty();
                    assertThat(provider.getDigitalWorkerConfiguration().getProperty("taskOnly")).isEmpty();
                });
    }

    @Test
    void withoutOverrideTaskWinsOverDigitalWorkerAndReadsDottedLiteralKeys() {
        runner.run(context -> {
            final TaskConfigurationProvider provider = context.getBean(TaskConfigurationProvider.class);
            assertThat(provider.getMergedConfiguration(input).getProperty("source")).contains("task");
            // the task has "mail.host" as a literal key, the digital worker as a nested one
            assertThat(provider.getTaskConfiguration(input).getProperty("mail.host")).contains("task-host");
            assertThat(provider.getDigitalWorkerConfiguration().getProperty("mail.host")).contains("dw-host");
        });
    }

    @Test
    void unreadableOverrideFileGivesNoOverride(@TempDir Path dir) {
        // A missing file neither fails the context nor replaces the digital worker's
        // configuration.
        runner.withPropertyValues("jnw.configuration.json.file=" + dir.resolve("missing.json"))
                .run(context -> assertThat(context.getBean(TaskConfigurationProvider.class)
                        .getDigitalWorkerConfiguration().getProperty("source")).contains("dw"));
    }
}
