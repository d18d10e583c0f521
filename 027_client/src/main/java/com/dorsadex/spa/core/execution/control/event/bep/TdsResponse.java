/*
 * Immutable answer carrying a SUCCESS or FAILED status and a free-text message, both set once in
 * the constructor; it has no no-arg constructor.
 */
package com.dorsadex.spa.core.execution.control.event.bep;

import java.io.Serializable;

/**
 * Answer of the task distribution service to a control event.
 */
public class TdsResponse implements Serializable {

    public enum Status {
        SUCCESS,
        FAILED
    }

    private final Status status;
    private final String message;

    public TdsResponse(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
