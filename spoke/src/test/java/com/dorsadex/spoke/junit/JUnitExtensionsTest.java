/*
 * Runs small nested test classes through EngineTestKit and checks how the spoke annotations change
 * what the platform reports: RetryTest attempts, their MDC entry and the switch that turns retries
 * off, the refusal of RetryTest together with Test, growing Delay gaps, and StaggerClass with
 * TestNameToMDC. The nested tests record into the static lists seen and times, which the outer
 * test reads once the run is over. Those lists and the retry property are reset after every test.
 */
package com.dorsadex.spoke.junit;

import com.dorsadex.spoke.junit.delay.Delay;
import com.dorsadex.spoke.junit.mdc.TestNameToMDC;
import com.dorsadex.spoke.junit.retry.RetryTest;
import com.dorsadex.spoke.junit.stagger.StaggerClass;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.platform.testkit.engine.EngineTestKit;
import org.junit.platform.testkit.engine.Events;
import org.slf4j.MDC;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;
import static org.junit.platform.testkit.engine.EventConditions.finishedWithFailure;
import static org.junit.platform.testkit.engine.TestExecutionResultConditions.instanceOf;
import static org.junit.platform.testkit.engine.TestExecutionResultConditions.message;

/**
 * Runs small test classes that use the spoke JUnit annotations, as a test author writes them, and
 * checks what the platform reports.
 */
class JUnitExtensionsTest {

    /**
     * Static because the engine creates the nested test instances itself; this is how they pass
     * data back. They are cleared after each test.
     */
    static final List<String> seen = new ArrayList<>();
    static final List<Long> times = new ArrayList<>();

    @AfterEach
    void clear() {
        seen.clear();
        times.clear();
        System.clearProperty("retrytest.enabled");
    }

    /**
     * Runs one class in a separate engine run and returns only the test-level events.
     */
    private static Events run(Class<?> testClass) {
        return EngineTestKit.engine("junit-jupiter").selectors(selectClass(testClass)).execute().testEvents();
    }

    static class FlakyTwice {
        @RetryTest(3)
        void flaky() {
            // Records the "attempt n of 3" MDC entry; the list size after adding is the attempt
            // number, so attempts 1 and 2 throw and attempt 3 passes.
            seen.add(MDC.get("attempt"));
            if (seen.size() < 3) {
                throw new IllegalStateException("not yet");
            }
        }
    }

    @Test
    void retryTestRetriesAndAbortsTheFailedAttempts() {
        // Failed attempts that are followed by another attempt are reported as aborted, not
        // failed.
        run(FlakyTwice.class).assertStatistics(stats -> stats.started(3).aborted(2).succeeded(1).failed(0));

        assertThat(seen).containsExactly("attempt 1 of 3", "attempt 2 of 3", "attempt 3 of 3");
    }

    static class AlwaysFailing {
        @RetryTest(2)
        void failing() {
            seen.add("run");
            throw new IllegalStateException("broken");
        }
    }

    @Test
    void theLastFailedAttemptFailsTheTest() {
        // The last attempt failing is what fails the test: one aborted, one failed, and the
        // failure is reported as an AssertionError.
        run(AlwaysFailing.class).assertStatistics(stats -> stats.started(2).aborted(1).failed(1))
                .assertThatEvents().haveExactly(1, finishedWithFailure(instanceOf(AssertionError.class)));
    }

    @Test
    void retriesAreSwitchedOffBySystemProperty() {
        // With the property false the annotated method runs once with no retries, so "run" is
        // recorded a single time.
        System.setProperty("retrytest.enabled", "false");

        run(AlwaysFailing.class).assertStatistics(stats -> stats.started(1).failed(1));
        assertThat(seen).containsExactly("run");
    }

    static class RetryAndTest {
        @Test
        @RetryTest
        void both() {
        }
    }

    @Test
    void retryTestRefusesToBeCombinedWithTest() {
        // Uses allEvents, not testEvents, so a failure reported on the container as well as on a
        // test is found.
        EngineTestKit.engine("junit-jupiter").selectors(selectClass(RetryAndTest.class)).execute().allEvents().assertThatEvents()
                .haveAtLeast(1, finishedWithFailure(message(m -> m.contains("should not be used together"))));
    }

    static class DelayedRetries {
        @RetryTest(3)
        @Delay(150)
        void delayed() {
            // Records a time stamp per attempt; all three attempts throw, so all three are made.
            times.add(System.nanoTime());
            throw new IllegalStateException("again");
        }
    }

    @Test
    void delayGrowsWithEachAttempt() {
        run(DelayedRetries.class);

        assertThat(times).hasSize(3);
        // Dividing nanoseconds by 1,000,000 gives whole milliseconds: the gap before the 2nd
        // attempt is at least 150 ms and before the 3rd at least 300 ms, so the delay grows with
        // each attempt.
        assertThat((times.get(1) - times.get(0)) / 1_000_000).isGreaterThanOrEqualTo(150);
        assertThat((times.get(2) - times.get(1)) / 1_000_000).isGreaterThanOrEqualTo(300);
    }

    @StaggerClass(200)
    @TestNameToMDC
    static class Staggered {
        @Test
        void named() {
            times.add(System.nanoTime());
            seen.add(MDC.get("test"));
        }
    }

    @Test
    void staggerClassDelaysTheClassAndTestNameGoesToTheMdc() {
        // The start time is taken before the run so the 200 ms class delay shows up in the first
        // time stamp.
        long start = System.nanoTime();
        run(Staggered.class).assertStatistics(stats -> stats.succeeded(1));

        assertThat((times.getFirst() - start) / 1_000_000).isGreaterThanOrEqualTo(200);
        // The MDC entry is the simple class name and the method name, and it is removed again
        // after the test, so it is null here.
        assertThat(seen).containsExactly("Staggered.named");
        assertThat(MDC.get("test")).isNull();
    }
}
