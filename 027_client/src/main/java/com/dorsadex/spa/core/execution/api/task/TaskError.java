/*
 * Serializable description of a failure, made of three strings. from captures an exception in one
 * call; the setters and the no-arg constructor let it be filled field by field instead.
 */
package com.dorsadex.spa.core.execution.api.task;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Why a task failed: the exception class, its message and stack trace as text.
 */
public class TaskError implements Serializable {

    private String type;
    private String message;
    private String stackTrace;

    public TaskError() {
    }

    public TaskError(String type, String message, String stackTrace) {
        this.type = type;
        this.message = message;
        this.stackTrace = stackTrace;
    }

    /**
     * type is the fully qualified class name, e.g. java.lang.IllegalStateException; message may be
     * null; the trace text is what printStackTrace prints, causes included.
     */
    public static TaskError from(Exception e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        return new TaskError(e.getClass().getName(), e.getMessage(), trace.toString());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    @Override
    public String toString() {
        // Gives e.g. "java.lang.IllegalStateException: boom", or ": null" after the type when the
        // message is absent; the stack trace is never shown here.
        return type + ": " + message;
    }
}
