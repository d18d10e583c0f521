/*
 * Pluggable rule that looks at the worker's current memory figures and says whether new tasks must
 * wait.
 */
package com.dorsadex.spa.core.execution.worker.metrics.system;

/**
 * Worker-specific judgement of whether the memory in use leaves room for another task.
 */
public interface AdditionalMemoryUsageTracker {

    boolean isMemoryLimitExceeded(ResourceUsageMetrics resourceUsageMetrics);
}
