/*
 * Spring service, created only when its activation condition matches, that flattens a TaskResult
 * into one metric document. Scalar metadata values are copied and the task uuid and status are
 * added. The map is then passed through MetricsUtil.unfoldMapToTree and sent under
 * TASK_RESULT_METRIC.
 */
package com.dorsadex.spa.core.execution.client.metrics;

import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.metrics.activation.MetricsServiceActivationCondition;
import com.dorsadex.spa.core.execution.metrics.logstash.MetricsLogstashSendingService;
import com.dorsadex.spa.core.execution.metrics.util.MetricsUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Service;

/**
 * Sends one metric document per task result: its uuid, status and the plain values of its
 * metadata (timings, counters), keyed as a tree.
 */
@Service
@Conditional(MetricsServiceActivationCondition.class)
public class MetricsService {
    public static final String TASK_RESULT_METRIC = "bep_task_result";

    private final MetricsLogstashSendingService sendingService;

    public MetricsService(MetricsLogstashSendingService sendingService) {
        this.sendingService = sendingService;
    }

    public void sendMetrics(TaskResult<?> result) {
        Map<String, Object> doc = new HashMap<>();
        result.getMetadata().forEach((key, value) -> {
            // Only numbers, strings and booleans pass; nested maps, lists and null values are
            // dropped. For example, {duration=120, ok=true, tags=[a]} keeps duration and ok.
            if (value instanceof Number || value instanceof String || value instanceof Boolean) {
                doc.put(key, value);
            }
        });
        // Put after the metadata, so these two keys override metadata entries with the same names.
        doc.put("_taskUuid", result.getTaskUuid());
        // A null status is sent as the text "null".
        doc.put("_status", String.valueOf(result.getStatus()));
        sendingService.sendMetric(TASK_RESULT_METRIC, MetricsUtil.unfoldMapToTree(doc));
    }
}
