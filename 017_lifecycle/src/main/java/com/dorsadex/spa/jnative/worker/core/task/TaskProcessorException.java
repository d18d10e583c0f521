/*
 * Checked wrapper for a failing task; a null cause throws NullPointerException.
 */
package com.dorsadex.spa.jnative.worker.core.task;

/**
 * A task failed; the cause says why.
 */
public class TaskProcessorException extends Exception {

    public TaskProcessorException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
