package com.dorsadex.worker.ct.metrics;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.spa.core.execution.api.task.TaskInput;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.client.metrics.MetricsService;
import com.dorsadex.spa.core.execution.metrics.logstash.MetricsLogstashSendingService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import stubs.workerct.LogstashStandIn;

/**
 * Task result metrics sent as JSON lines to the Logstash stand-in when bep.metrics.enabled is true.
 */
@SpringJUnitConfig(classes = {MetricsLogstashSendingService.class, MetricsService.class})
@TestPropertySource(properties = "bep.metrics.enabled=true")
class LogstashMetricsTest {

    private static LogstashStandIn logstash;

    @Autowired
    private MetricsService metricsService;

    @BeforeAll
    static void startLogstash() throws IOException {
        logstash = LogstashStandIn.start(0);
    }

    @AfterAll
    static void stopLogstash() {
        logstash.close();
    }

    @DynamicPropertySource
    static void endpoints(DynamicPropertyRegistry registry) {
        registry.add("bep.metrics.logstash.endpoints", () -> "127.0.0.1:" + logstash.port());
    }

    @Test
    void taskResultBecomesOneMetricLine() throws InterruptedException {
        TaskResult<String> result = TaskResult.success(new TaskInput<>("task-42", "controltower", "m", null), "done");
        result.addMetadata("taskExecutionTime", 250L);
        result.addMetadata("timestamp.submitted", 1000L);

        metricsService.sendMetrics(result);

        String line = logstash.lines().poll(20, TimeUnit.SECONDS);
        assertThat(line).contains("\"@metric_name\":\"bep_task_result\"", "\"taskExecutionTime\":250",
                "\"timestamp\":{\"submitted\":1000}", "\"taskUuid\":\"task-42\"", "\"status\":\"SUCCESS\"");
    }
}
