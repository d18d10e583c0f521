/*
 * Carries the HTTP status of a failed Control Tower call, or 0 when it was built from just a
 * message or a cause.
 */
package com.dorsadex.spoke.ctclient;

/**
 * Error of a Control Tower call: a non-2xx answer (its status code kept) or a failure to send or
 * read. Unchecked, so callers catch it only where they handle a status code.
 */
public class ApiException extends RuntimeException {
    /**
     * Only the message-and-code constructor changes this from 0.
     */
    private int code = 0;

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
