/*
 * Decides whether the worker is over its memory limit. It turns the usage metrics it is given into
 * a percentage of an estimated total and compares that percentage with a configured threshold.
 */
package com.dorsadex.worker.metrics.system;

import com.dorsadex.spa.core.execution.worker.metrics.system.AdditionalMemoryUsageTracker;
import com.dorsadex.spa.core.execution.worker.metrics.system.ResourceUsageMetrics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class RpaNativeMemoryTrackerService implements AdditionalMemoryUsageTracker {
    private static final Logger logger = LoggerFactory.getLogger(RpaNativeMemoryTrackerService.class);

    @Value("${worker.execution.memory.native.memory.max:500}")
    private long nativeMemoryMax;

    /**
     * Compared against values on a 0–100 percent scale.
     */
    @Value("${worker.execution.memory.threshold.percent:95}")
    private double memoryUsageThreshold;

    @Override
    public boolean isMemoryLimitExceeded(ResourceUsageMetrics resourceUsageMetrics) {
        double currentMemoryUsage = getCurrentMemoryUsagePercent(resourceUsageMetrics);
        // The comparison is strict, so usage exactly at the threshold is not a breach; the
        // fallback of 100 exceeds the default of 95.
        return currentMemoryUsage > memoryUsageThreshold;
    }

    // Worker memory usage as a percentage of the estimated total size; 100 when no usage is reported
    private double getCurrentMemoryUsagePercent(ResourceUsageMetrics resourceUsageMetrics) {
        // Summed in long arithmetic, so the memory-total term truncates. Heap 400, native 500,
        // non-heap 100 and memory total 1024 give 400+500+100+100 = 1100.
        long totalSize = resourceUsageMetrics.getCommittedHeapMemory() +
                nativeMemoryMax + resourceUsageMetrics.getMemoryNonHeapUsedTotal() +
                resourceUsageMetrics.getMemoryTotal() * 100 / 1024;

        logger.debug("RPA memory tracker information:: totalSize: {}, committed heap memory: {}, non-heap memory usage: {}, system memory usage: {}",
                totalSize, resourceUsageMetrics.getCommittedHeapMemory(),resourceUsageMetrics.getMemoryNonHeapUsedTotal(), resourceUsageMetrics.getMemoryUsedWorker());

        // The cast comes before the division so the fraction is kept: 990 used of that 1100 gives
        // 90.0, which is below the default threshold.
        return resourceUsageMetrics.getMemoryUsedWorker() > 0 ? (double)resourceUsageMetrics.getMemoryUsedWorker() / totalSize * 100 : 100;
    }
}
