/*
 * Unchecked exception for bot config bundle loading failures, built from a message, a message with
 * a cause, or a cause alone.
 */
package com.dorsadex.worker.ct.bcb;

public class BotConfigBundleLoadingException extends RuntimeException {

    public BotConfigBundleLoadingException(String message) {
        super(message);
    }

    public BotConfigBundleLoadingException(String message, Throwable e) {
        super(message, e);
    }

    public BotConfigBundleLoadingException(Exception e) {
        super(e);
    }
}
