/*
 * Checks ClassicLifecycleRunner with a small task that doubles an amount. The runner runs the task
 * when shouldRun allows, otherwise returns the input as the output row, and wraps failures in
 * TaskProcessorException unless the task's handleException answers instead. Most tests take the
 * runner from an auto-configured Spring context through runWithRegisteredRunner; the last one
 * builds it directly.
 */
package com.dorsadex.jnw.toolkit;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.jnw.toolkit.lifecycle.LifecycleRunner;
import com.dorsadex.jnw.toolkit.lifecycle.classic.ClassicLifecycle;
import com.dorsadex.jnw.toolkit.lifecycle.classic.ClassicLifecycleRunner;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputRow;
import com.dorsadex.spa.jnative.worker.core.task.TaskProcessorException;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

class LifecycleRunnerTest {

    /**
     * Only auto-configuration feeds this context. Finding ClassicLifecycleRunner in it shows that
     * the runner is auto-configured even with the toolkit's configuration auto-configuration left
     * out.
     */
    @EnableAutoConfiguration(exclude = com.dorsadex.jnw.toolkit.configuration.JnwToolkitConfigurationAutoConfiguration.class)
    static class Host {
    }

    /** Doubles the amount of invoices flagged "open"; init reads the flag once. */
    static class DoubleOpenInvoices implements ClassicLifecycle {
        /**
         * init sets this flag and shouldRun reads it, so the task only runs if the runner calls
         * init first.
         */
        private boolean open;

        @Override
        public void init(TaskInputData data) {
            open = "open".equals(data.getData().get("status"));
        }

        @Override
        public boolean shouldRun(TaskInputData data) {
            return open;
        }

        @Override
        public TaskOutputData run(TaskInputData data) {
            final TaskOutputRow row = new TaskOutputRow();
            // String.valueOf accepts the amount as a number or as text, so 21 gives "42". Text
            // that is not a number, such as "x", throws NumberFormatException.
            row.put("amount", String.valueOf(2 * Integer.parseInt(String.valueOf(data.getData().get("amount")))));
            return new TaskOutputData().addRow(row);
        }
    }

    private TaskOutputData runWithRegisteredRunner(ClassicLifecycle lifecycle, Map<String, ?> data) throws Exception {
        // One-element arrays carry the result and the checked exception out of the lambda. The
        // exception then reaches the caller with its own type, which the failure test checks.
        final TaskOutputData[] output = new TaskOutputData[1];
        final Exception[] failure = new Exception[1];
        new ApplicationContextRunner().withUserConfiguration(Host.class).run(context -> {
            @SuppressWarnings("unchecked")
            final LifecycleRunner<ClassicLifecycle> runner = context.getBean(ClassicLifecycleRunner.class);
            try {
                // No configuration JSON is passed, because these tasks read only data.
                output[0] = runner.run(lifecycle, new TaskInputData(data, null));
            } catch (TaskProcessorException e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return output[0];
    }

    @Test
    void runsTheTaskWhenItShouldRun() throws Exception {
        assertThat(runWithRegisteredRunner(new DoubleOpenInvoices(), Map.of("status", "open", "amount", 21)).getRows())
                .containsExactly(row("amount", "42"));
    }

    @Test
    void copiesTheInputInsteadOfRunning() throws Exception {
        // status paid leaves open false, so shouldRun refuses and the single output row is the
        // input map itself.
        assertThat(runWithRegisteredRunner(new DoubleOpenInvoices(), Map.of("status", "paid")).getRows())
                .containsExactly(row("status", "paid"));
    }

    @Test
    void wrapsFailuresInTaskProcessorExceptionUnlessTheTaskHandlesThem() throws Exception {
        assertThatThrownBy(() -> runWithRegisteredRunner(new DoubleOpenInvoices(), Map.of("status", "open", "amount", "x")))
                .isInstanceOf(TaskProcessorException.class)
                .hasCauseInstanceOf(NumberFormatException.class);

        final ClassicLifecycle handled = new DoubleOpenInvoices() {
            @Override
            public TaskOutputData handleException(TaskInputData data, Exception exception) {
                return new TaskOutputData().addRow(row("error", exception.getClass().getSimpleName()));
            }
        };
        // amount is absent, so String.valueOf turns the null into "null" and parseInt throws.
        // handleException answers with the exception's simple name, and the runner does not wrap
        // the exception.
        assertThat(new ClassicLifecycleRunner().run(handled, new TaskInputData(Map.of("status", "open"), null)).getRows())
                .containsExactly(row("error", "NumberFormatException"));
    }

    private static TaskOutputRow row(String key, String value) {
        final TaskOutputRow row = new TaskOutputRow();
        row.put(key, value);
        return row;
    }
}
