/*
 * Wraps a Callable in a bounded retry loop. Runtime exceptions are kept as they are, checked ones
 * are wrapped in IllegalStateException, and only the most recent one is rethrown.
 */
package com.dorsadex.dw.mail.util;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs a mail server call up to maxRetries times, sleeping between tries; the last failure is
 * rethrown.
 */
public class RetryStrategy {

    private static final Duration DEFAULT_SLEEP = Duration.ofSeconds(1);

    private final int maxRetries;
    private final Duration sleep;

    public RetryStrategy(int maxRetries) {
        this(maxRetries, DEFAULT_SLEEP);
    }

    public RetryStrategy(int maxRetries, Duration sleep) {
        this.maxRetries = maxRetries;
        this.sleep = sleep;
    }

    public <T> T execute(Callable<T> call) {
        RuntimeException failure = null;
        // At least one attempt runs even when maxRetries is zero or negative.
        for (int attempt = 1; attempt <= Math.max(1, maxRetries); attempt++) {
            try {
                return call.call();
            } catch (RuntimeException e) {
                failure = e;
            } catch (Exception e) {
                failure = new IllegalStateException(e);
            }
            // There is no sleep after the last attempt: with maxRetries 3 and the default sleep, a
            // call that always fails runs three times and waits two seconds in total.
            if (attempt < maxRetries) {
                try {
                    Thread.sleep(sleep.toMillis());
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and gives up immediately with the latest
                    // failure.
                    Thread.currentThread().interrupt();
                    throw failure;
                }
            }
        }
        throw failure;
    }
}
