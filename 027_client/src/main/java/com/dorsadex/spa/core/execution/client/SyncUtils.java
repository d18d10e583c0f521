/*
 * Turns callback-style calls into blocking ones with a CompletableFuture that the callback
 * completes.
 */
package com.dorsadex.spa.core.execution.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

/**
 * Turns a call that reports success to a callback into a blocking call.
 */
final class SyncUtils {

    private SyncUtils() {
    }

    /**
     * Runs the call and waits until it reports; an interrupted wait or a failing call gives false.
     */
    static boolean waitForAsyncCall(Consumer<Consumer<Boolean>> asyncCall) {
        CompletableFuture<Boolean> outcome = new CompletableFuture<>();
        // The callback completes the future; if it is called again, the later values are ignored
        // and the first one wins.
        asyncCall.accept(outcome::complete);
        try {
            // There is no timeout: this blocks until the callback runs, so a call that never
            // reports blocks the caller forever.
            return outcome.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get cleared, so callers up the stack still see the
            // interruption.
            Thread.currentThread().interrupt();
            return false;
        } catch (ExecutionException e) {
            return false;
        }
    }
}
