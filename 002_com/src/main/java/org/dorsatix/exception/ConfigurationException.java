/*
 * Signals a machine config that cannot be parsed or validated, optionally wrapping the underlying
 * parser or I/O failure.
 */
package org.dorsatix.exception;

/**
 * A machine config that cannot be read: bad XML, an unknown element, a missing or unknown attribute.
 */
public class ConfigurationException extends RuntimeException {

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
