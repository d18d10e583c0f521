/*
 * Functional callback whose single argument says which of four ways a publish ended.
 */
package com.dorsadex.spa.core.execution.client;

/**
 * Told once how the broker answered a publish.
 */
@FunctionalInterface
public interface ExtendedConfirmCallback {

    void onConfirm(Status status);

    enum Status {
        ACK,
        NACK,
        RETURN,
        TIMEOUT
    }
}
