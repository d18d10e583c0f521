/*
 * Carries the status, reason and response body of a failed Nexus call. As a Feign
 * RetryableException, it is handed to the client's retryer.
 */
package com.dorsadex.spa.core.client.nexus;

import feign.Request;
import feign.RetryableException;

/**
 * Error of a Nexus request that keeps the response body for the message.
 */
public class NexusException extends RetryableException {
    private final int status;
    private final String reason;
    private final String body;

    NexusException(int status, String reason, Request request, String body) {
        // A null retry-after lets the Feign retryer choose its own delay.
        super(status, reason, request.httpMethod(), (Long) null, request);
        this.status = status;
        this.reason = reason;
        this.body = body;
    }

    @Override
    public String getMessage() {
        // The body is shown in full, whether it is the response text or a placeholder.
        return String.format("code: %d; reason: %s; body: %s", status, reason, body);
    }
}
