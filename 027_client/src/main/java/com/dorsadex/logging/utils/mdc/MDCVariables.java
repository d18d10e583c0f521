/*
 * Scopes logging MDC entries: each put sets the entry and records its full key, and close removes
 * just the recorded keys.
 */
package com.dorsadex.logging.utils.mdc;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.MDC;

/**
 * Puts values into the logging MDC under an optional key prefix and removes exactly those keys on
 * close, so a try-with-resources block scopes them.
 */
public final class MDCVariables implements AutoCloseable {

    private final String prefix;
    private final List<String> keys = new ArrayList<>();

    private MDCVariables(String prefix) {
        this.prefix = prefix;
    }

    public static MDCVariables noPrefix() {
        return new MDCVariables("");
    }

    public MDCVariables put(String key, String value) {
        String fullKey = prefix + key;
        MDC.put(fullKey, value);
        keys.add(fullKey);
        return this;
    }

    @Override
    public void close() {
        // Removes rather than restores, so a value that sat under the same key before the put is
        // gone too; clearing makes a second close do nothing.
        keys.forEach(MDC::remove);
        keys.clear();
    }
}
