/*
 * Unchecked exception that holds only a caller-supplied message, with no cause.
 */
package com.dorsadex.worker.ct.bcb.nexus.exceptions;

public class ForbiddenException extends RuntimeException {

    public ForbiddenException(String message) {
        super(message);
    }
}
