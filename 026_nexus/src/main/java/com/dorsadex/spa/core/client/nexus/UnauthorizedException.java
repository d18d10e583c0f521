/*
 * Thrown by NexusClient.decodeError when Nexus answers HTTP 401.
 */
package com.dorsadex.spa.core.client.nexus;

public class UnauthorizedException extends RuntimeException {

    public UnauthorizedException(String message) {
        super(message);
    }

}
