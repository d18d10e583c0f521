/*
 * Thrown by NexusClient.decodeError when Nexus answers HTTP 403.
 */
package com.dorsadex.spa.core.client.nexus;

public class ForbiddenException extends RuntimeException {

    public ForbiddenException(String message) {
        super(message);
    }

}
