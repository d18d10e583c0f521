/*
 * Unchecked exception that holds only a message supplied by its caller.
 */
package com.dorsadex.worker.ct.bcb.nexus.exceptions;

public class UnauthorizedException extends RuntimeException {


    public UnauthorizedException(String message) {
        super(message);
    }
}
