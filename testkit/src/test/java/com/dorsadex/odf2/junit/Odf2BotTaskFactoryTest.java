/*
 * Checks Odf2BotTaskFactory running bot tasks from their classes. With several classes, each
 * task's output rows become the next task's input, and the digital-worker configuration JSON
 * reaches the tasks as their configuration. The final rows are also written to a file. An empty
 * class list or a failing task surfaces to the caller as an exception.
 */
package com.dorsadex.odf2.junit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.jnw.toolkit.configuration.json.JsonStringConfiguration;
import com.dorsadex.jnw.toolkit.lifecycle.classic.ClassicLifecycle;
import com.dorsadex.odf.test.launch.InputData;
import com.dorsadex.odf.test.launch.LaunchSettingsFactory;
import com.dorsadex.odf.test.launch.OutputData;
import com.dorsadex.odf.test.launch.WorkerAgent;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputRow;

import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.Test;

class Odf2BotTaskFactoryTest {

    private final BotTaskFactory factory = new Odf2BotTaskFactory(new LaunchSettingsFactory(Duration.ofSeconds(10)), new WorkerAgent());

    /** First bot task: prices each order line. */
    public static class PriceLines implements ClassicLifecycle {
        @Override
        public TaskOutputData run(TaskInputData data) {
            final TaskOutputRow row = new TaskOutputRow();
            row.put("article", String.valueOf(data.getData().get("article")));
            // qty and price are read through Number, so any numeric JSON type works, and the
            // product is written as text.
            row.put("total", String.valueOf(((Number) data.getData().get("qty")).intValue() * ((Number) data.getData().get("price")).intValue()));
            return new TaskOutputData().addRow(row);
        }
    }

    /** Second bot task: flags totals above the configured limit. */
    public static class FlagLargeTotals implements ClassicLifecycle {
        @Override
        public TaskOutputData run(TaskInputData data) {
            // This is a required property, so the task cannot run without approval.limit.
            final int limit = new JsonStringConfiguration(data.getConfiguration()).getRequiredProperty("approval.limit", Integer.class);
            final TaskOutputRow row = new TaskOutputRow();
            // Copying every input entry passes the first task's article and total through to the
            // output.
            data.getData().forEach((key, value) -> row.put(key, String.valueOf(value)));
            // With a limit of 100, a total of 6 gives none and a total of 250 gives required.
            row.put("approval", Integer.parseInt(row.get("total")) > limit ? "required" : "none");
            return new TaskOutputData().addRow(row);
        }
    }

    @Test
    void chainedTasksFeedEachOutputToTheNextTask() {
        final OutputData output = factory.fromClasses(PriceLines.class, FlagLargeTotals.class)
                .withInputData(InputData.fromResource("bot-input/orders.json"))
                .withDigitalWorkerConfigurationJson(json -> json.add("approval.limit", 100))
                .buildAndRun();

        assertThat(output.getRows()).containsExactly(
                Map.of("article", "pen", "total", "6", "approval", "none"),
                Map.of("article", "desk", "total", "250", "approval", "required"));
        // The file written for the output can be read back as input and gives the same two rows.
        assertThat(InputData.fromResource(output.getFile()).getRows()).hasSize(2);
    }

    @Test
    void aSingleTaskRunsAndItsFailureSurfaces() {
        assertThat(factory.fromClass(PriceLines.class)
                .withInputData(InputData.fromResource("bot-input/orders.json"))
                .buildAndRun().getRows())
                .extracting(row -> row.get("total")).containsExactly("6", "250");

        // Calling fromClasses with no classes throws at once.
        assertThatThrownBy(() -> factory.fromClasses()).isInstanceOf(NullPointerException.class);
        // Run alone without input data or configuration, FlagLargeTotals fails, and the factory
        // reports the failure as an IllegalStateException that mentions failed.
        assertThatThrownBy(() -> factory.fromClass(FlagLargeTotals.class).withTimeout(Duration.ofSeconds(5)).buildAndRun())
                .isInstanceOf(IllegalStateException.class).hasMessageContaining("failed");
    }
}
