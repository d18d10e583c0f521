/*
 * Unchecked exception with the three usual RuntimeException constructors: message only, message
 * with cause, or cause only.
 */
package com.dorsadex.vds.sdk.api.exception;

/**
 * Unchecked error raised by the SDK and by the components built on it.
 */
public class SdkException extends RuntimeException {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * With only a cause, RuntimeException takes the message from cause.toString() when the cause
     * is not null.
     */
    public SdkException(Throwable cause) {
        super(cause);
    }
}
