/*
 * Unchecked failure raised around plugins, built from a message, a cause or both;
 * DorsaTixPluginDef throws it when instantiation fails.
 */
package org.dorsatix.exception;

/**
 * Failure of a plugin while it runs.
 */
public class PluginException extends RuntimeException {

    public PluginException(String message) {
        super(message);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
