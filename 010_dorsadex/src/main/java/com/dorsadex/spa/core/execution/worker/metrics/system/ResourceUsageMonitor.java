/*
 * Polls memory and pauses or resumes task intake. checkMemory builds a ResourceUsageMetrics from
 * the JVM memory bean, the operating system bean and /proc, asks every
 * AdditionalMemoryUsageTracker bean, and passes the negated verdict to
 * TaskQueueListener.setAcceptingTasks. If the tracker list is empty, anyMatch is false and intake
 * is never paused.
 */
package com.dorsadex.spa.core.execution.worker.metrics.system;

import com.dorsadex.spa.core.execution.worker.listener.TaskQueueListener;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Measures the worker's memory on a fixed delay and asks every tracker whether the limit is
 * exceeded; while any says so, the worker takes no new tasks.
 */
@Component
public class ResourceUsageMonitor {
    private static final Logger logger = LoggerFactory.getLogger(ResourceUsageMonitor.class);
    /**
     * Bytes per megabyte. Every figure is divided by it with truncation; for example, 1572864000
     * bytes gives 1500.
     */
    private static final long MB = 1024 * 1024;

    private final List<AdditionalMemoryUsageTracker> trackers;
    private final TaskQueueListener taskQueueListener;

    public ResourceUsageMonitor(List<AdditionalMemoryUsageTracker> trackers, TaskQueueListener taskQueueListener) {
        this.trackers = trackers;
        this.taskQueueListener = taskQueueListener;
    }

    /**
     * A fixed delay counts from the end of one check to the start of the next; the interval
     * defaults to 10000 ms.
     */
    @Scheduled(fixedDelayString = "${worker.execution.memory.check.interval.ms:10000}")
    public void checkMemory() {
        ResourceUsageMetrics metrics = collect();
        // anyMatch stops at the first tracker that reports an exceeded limit, so later trackers
        // are not asked in that round.
        boolean exceeded = trackers.stream().anyMatch(tracker -> tracker.isMemoryLimitExceeded(metrics));
        if (exceeded) {
            logger.warn("Memory limit exceeded: {}", metrics);
        }
        // Called every round, even when nothing changed. The listener ignores calls that would not
        // change its state, and the first round below the limit resumes intake.
        taskQueueListener.setAcceptingTasks(!exceeded);
    }

    ResourceUsageMetrics collect() {
        MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
        long total = 0;
        // The total is only available through the com.sun extension of the operating system bean;
        // on JVMs without it the total stays 0.
        if (ManagementFactory.getOperatingSystemMXBean() instanceof com.sun.management.OperatingSystemMXBean os) {
            total = os.getTotalMemorySize() / MB;
        }
        return new ResourceUsageMetrics(memory.getHeapMemoryUsage().getCommitted() / MB,
                memory.getNonHeapMemoryUsage().getUsed() / MB, total, residentMemory());
    }

    /**
     * Resident set size from /proc/self/status; 0 where that is not available.
     */
    private static long residentMemory() {
        try {
            for (String line : Files.readAllLines(Path.of("/proc/self/status"))) {
                if (line.startsWith("VmRSS:")) {
                    // A line such as 'VmRSS:   204800 kB' keeps only its digits, 204800, which
                    // divided by 1024 gives 200 MB.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) / 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // Systems without /proc fail the read here, and a VmRSS line with no digits fails the
            // parse; both give 0.
            logger.debug("Resident memory not readable", e);
        }
        // Also reached when the file has no VmRSS line.
        return 0;
    }
}
