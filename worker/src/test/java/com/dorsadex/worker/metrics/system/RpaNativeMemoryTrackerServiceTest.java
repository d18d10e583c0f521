/*
 * Sets the tracker's limit fields by reflection, since the test builds it without a container, and
 * checks isMemoryLimitExceeded against fixed metrics.
 */
package com.dorsadex.worker.metrics.system;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.spa.core.execution.worker.metrics.system.ResourceUsageMetrics;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class RpaNativeMemoryTrackerServiceTest {

    private final RpaNativeMemoryTrackerService tracker = new RpaNativeMemoryTrackerService();

    RpaNativeMemoryTrackerServiceTest() {
        // With the 1000 total from the calculation below, a threshold of 95.0 percent puts the
        // cutoff at 950.
        ReflectionTestUtils.setField(tracker, "nativeMemoryMax", 500L);
        ReflectionTestUtils.setField(tracker, "memoryUsageThreshold", 95.0);
    }

    @Test
    void usageAtTheThresholdIsNotExceededAboveItIs() {
        // total = 200 heap + 500 native + 100 non-heap + 2048 * 100 / 1024 = 1000
        assertThat(tracker.isMemoryLimitExceeded(new ResourceUsageMetrics(200, 100, 2048, 950))).isFalse();
        // 950 sits exactly at the cutoff and counts as not exceeded, while 951 passes it.
        assertThat(tracker.isMemoryLimitExceeded(new ResourceUsageMetrics(200, 100, 2048, 951))).isTrue();
    }

    @Test
    void unreportedWorkerUsageCountsAsExceeded() {
        // A last value of 0 is read as unreported and treated as exceeded, not as zero usage.
        assertThat(tracker.isMemoryLimitExceeded(new ResourceUsageMetrics(200, 100, 2048, 0))).isTrue();
    }
}
