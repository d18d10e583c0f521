/*
 * Puts Awaitility behind the Await interface with a fixed maximum wait and poll interval.
 * toBecomeTrue checks the condition at once, then once per interval, until it yields true or the
 * maximum wait passes. A timeout becomes a false return instead of an exception. The Optional
 * constructor builds a fixed interval and falls back to Await.getDefaultPollInterval, derived from
 * the maximum wait.
 */
package com.dorsadex.spoke.await;

import com.dorsadex.spoke.Await;

import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apiguardian.api.API;
import org.awaitility.Awaitility;
import org.awaitility.core.ConditionTimeoutException;
import org.awaitility.pollinterval.FixedPollInterval;
import org.awaitility.pollinterval.PollInterval;
import org.slf4j.MDC;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class AwaitImpl implements Await {

    private final Duration waitAtMost;
    private final PollInterval pollInterval;

    public AwaitImpl(Duration waitAtMost, PollInterval pollInterval) {
        this.waitAtMost = waitAtMost;
        this.pollInterval = pollInterval;
    }

    public AwaitImpl(Duration waitAtMost, Optional<Duration> pollInterval) {
        this(waitAtMost, new FixedPollInterval(pollInterval.orElse(Await.getDefaultPollInterval(waitAtMost))));
    }

    @Override
    public boolean toBecomeTrue(BooleanSupplier supplier) {
        try {
            // Awaitility evaluates conditions on its own thread by default, so the caller's MDC is
            // captured here and copied into that thread on every poll.
            Map<String, String> mdc = MDC.getCopyOfContextMap();
            Awaitility
                    .await()
                    .atMost(waitAtMost)
                    .pollDelay(Duration.ZERO)
                    .pollInterval(pollInterval)
                    .until(() -> {
                        if (mdc != null) {
                            MDC.setContextMap(mdc);
                        }
                        return supplier.getAsBoolean();
                    });
            return true;
        } catch (ConditionTimeoutException e) {
            return false;
        }
    }

    @Override
    public Duration getWaitAtMost() {
        return waitAtMost;
    }

    @Override
    public String toString() {
        // Used in log messages, for example 30 seconds with 1s polling reads "Await up to 30
        // seconds", with zero-valued units left out.
        return String.format("Await up to %s. Polling interval %s",
                DurationFormatUtils.formatDurationWords(waitAtMost.toMillis(), true, true),
                pollInterval);
    }
}
