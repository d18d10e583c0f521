/*
 * Unchecked error carrying the HTTP status of a failed AutoML call alongside the service's
 * message, so callers can branch on the status, for example status.value() == 404.
 */
package com.dorsadex.spa.automl.client.exception;

import org.springframework.http.HttpStatusCode;

/**
 * The AutoML services answered a call with an error status; the message is the service's reason.
 */
public class AutoMlServicesException extends RuntimeException {

    private final HttpStatusCode status;

    public AutoMlServicesException(HttpStatusCode status, String message) {
        super(message);
        this.status = status;
    }

    /**
     * For example "404 NOT_FOUND" as text.
     */
    public HttpStatusCode getStatus() {
        return status;
    }
}
