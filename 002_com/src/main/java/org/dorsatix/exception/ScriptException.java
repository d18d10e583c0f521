/*
 * Unchecked failure of script or template evaluation that keeps its cause.
 */
package org.dorsatix.exception;

/**
 * A script or template expression that failed to evaluate.
 */
public class ScriptException extends RuntimeException {

    public ScriptException(String message, Throwable cause) {
        super(message, cause);
    }
}
