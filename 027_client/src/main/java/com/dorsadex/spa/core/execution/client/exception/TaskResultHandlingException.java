/*
 * Unchecked, so a listener typed as a plain Consumer can throw it without a throws clause. It
 * offers a message-only constructor and one with a cause.
 */
package com.dorsadex.spa.core.execution.client.exception;

/**
 * Thrown by a result listener that could not handle a result, so the result message is delivered
 * again.
 */
public class TaskResultHandlingException extends RuntimeException {

    public TaskResultHandlingException(String message) {
        super(message);
    }

    public TaskResultHandlingException(String message, Throwable cause) {
        super(message, cause);
    }
}
