/*
 * Immutable snapshot of the worker's memory. ResourceUsageMonitor builds one on each check and
 * hands it to every tracker, and toString gives the text logged when a limit is exceeded.
 */
package com.dorsadex.spa.core.execution.worker.metrics.system;

/**
 * Memory figures of the worker process, in megabytes.
 */
public class ResourceUsageMetrics {
    /**
     * Heap the JVM has committed, which is at least the heap actually in use.
     */
    private final long committedHeapMemory;
    /**
     * Non-heap memory in use as reported by the JVM memory bean.
     */
    private final long memoryNonHeapUsedTotal;
    /**
     * 0 when the operating system bean can not report the total.
     */
    private final long memoryTotal;
    private final long memoryUsedWorker;

    public ResourceUsageMetrics(long committedHeapMemory, long memoryNonHeapUsedTotal, long memoryTotal,
                                long memoryUsedWorker) {
        this.committedHeapMemory = committedHeapMemory;
        this.memoryNonHeapUsedTotal = memoryNonHeapUsedTotal;
        this.memoryTotal = memoryTotal;
        this.memoryUsedWorker = memoryUsedWorker;
    }

    public long getCommittedHeapMemory() {
        return committedHeapMemory;
    }

    public long getMemoryNonHeapUsedTotal() {
        return memoryNonHeapUsedTotal;
    }

    /**
     * Physical memory of the machine.
     */
    public long getMemoryTotal() {
        return memoryTotal;
    }

    /**
     * Resident memory of the worker process; 0 when it can not be read.
     */
    public long getMemoryUsedWorker() {
        return memoryUsedWorker;
    }

    @Override
    public String toString() {
        return "ResourceUsageMetrics{committedHeap=" + committedHeapMemory + ", nonHeapUsed=" + memoryNonHeapUsedTotal
                + ", total=" + memoryTotal + ", usedWorker=" + memoryUsedWorker + "}";
    }
}
