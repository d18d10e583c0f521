/*
 * Runs one bot task under a time limit and gathers what it produced. launch hands run to another
 * thread, waits at most the settings' timeout, and turns a timeout, an interrupt or a task failure
 * into IllegalStateException. run builds the task by reflection and feeds it each input row,
 * together with the digital worker configuration JSON, through the shared runner. It then
 * concatenates the output rows and writes them to a temporary JSON file. The returned OutputData
 * carries both the file's absolute path and the rows.
 */
package com.dorsadex.odf.test.launch;

import com.dorsadex.jnw.toolkit.lifecycle.classic.ClassicLifecycle;
import com.dorsadex.jnw.toolkit.lifecycle.classic.ClassicLifecycleRunner;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.studio.bot.model.LaunchSettings;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Launches bot tasks in this JVM: the task class is a {@link ClassicLifecycle}, run by the
 * toolkit's {@link ClassicLifecycleRunner} once per input row (once with no data when there is no
 * input), with the digital worker configuration JSON as task configuration. The output rows are
 * written to a JSON file named after the run id.
 */
public class WorkerAgent {

    /**
     * Shared Jackson mapper, used only to serialize the output rows.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * One runner instance serves every launch made through this agent.
     */
    private final ClassicLifecycleRunner runner = new ClassicLifecycleRunner();

    public OutputData launch(LaunchSettings settings) {
        // supplyAsync without an executor runs on the common fork-join pool, so launch blocks only
        // in get below.
        final CompletableFuture<OutputData> run = CompletableFuture.supplyAsync(() -> run(settings));
        try {
            // A timeout of 90 seconds waits 90000 ms; a null timeout throws NullPointerException
            // here before any waiting.
            return run.get(settings.getTimeout().toMillis(), TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // The message names the task class and the configured duration, for example PT30S.
            run.cancel(true);
            throw new IllegalStateException("Bot task " + settings.getTaskClass().getName() + " timed out after " + settings.getTimeout(), e);
        } catch (InterruptedException e) {
            // get clears the interrupt flag when it throws, so it is set again for callers to see.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            // The cause is the task's own failure, which run has already wrapped as
            // IllegalStateException.
            throw new IllegalStateException("Bot task " + settings.getTaskClass().getName() + " failed", e.getCause());
        }
    }

    private OutputData run(LaunchSettings settings) {
        try {
            // The task class needs an accessible no-argument constructor and must be a
            // ClassicLifecycle, or the failure is wrapped below. The single instance serves every
            // row.
            final ClassicLifecycle task = (ClassicLifecycle) settings.getTaskClass().getDeclaredConstructor().newInstance();
            // With no input data the task still runs once, on an empty row; an input with zero
            // rows runs it zero times.
            final List<Map<String, Object>> input = settings.getInputData() == null
                    ? List.of(Map.of())
                    : settings.getInputData().getRows();
            final List<Map<String, String>> output = new ArrayList<>();
            for (Map<String, Object> row : input) {
                final TaskInputData data = new TaskInputData(row, settings.getDigitalWorkerConfigurationJson());
                // Output rows are appended in input order, so two rows yielding 3 and 2 rows give
                // 5.
                output.addAll(runner.run(task, data).getRows());
            }
            // Prefix and suffix give names such as "r1-<random>-output.json" in the default
            // temporary directory.
            final Path file = Files.createTempFile(settings.getRunId() + "-", "-output.json");
            MAPPER.writeValue(file.toFile(), output);
            return new OutputData(file.toAbsolutePath().toString(), output);
        } catch (Exception e) {
            // Checked reflection and I/O exceptions also leave as IllegalStateException, which
            // launch receives as the cause of ExecutionException.
            throw new IllegalStateException(e);
        }
    }
}
