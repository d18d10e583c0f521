/*
 * Unchecked exception carrying only a message; the classpath pre-processor throws it to reject
 * duplicated dependencies.
 */
package com.dorsadex.worker.ct.dorsatix;

public class DependencyDuplicationException extends RuntimeException {

    public DependencyDuplicationException(String message) {
        super(message);
    }
}
