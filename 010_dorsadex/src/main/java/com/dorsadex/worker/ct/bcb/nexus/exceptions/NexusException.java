/*
 * Retryable Feign exception that keeps the HTTP status, reason and response body, and reports all
 * three in its message.
 */
package com.dorsadex.worker.ct.bcb.nexus.exceptions;

import feign.Request;
import feign.RetryableException;

public class NexusException extends RetryableException {

    private final int status;
    private final String reason;
    private final String body;

    public NexusException(int status, Request.HttpMethod httpMethod, String reason, String body) {
        // A null retry-after date is passed, so no server-set retry time applies.
        super(reason, httpMethod, null);
        this.status = status;
        this.reason = reason;
        this.body = body;
    }

    @Override
    public String getMessage() {
        // For example, status 502 gives "code: 502; reason: ...; body: ...".
        return String.format("code: %d; reason: %s; body: %s", status, reason, body);
    }
}
