/*
 * Reads JVM system properties at each lookup, so changes made at runtime are seen, under the
 * spoke. namespace plus an optional prefix.
 */
package com.dorsadex.spoke.configuration;

import static org.apiguardian.api.API.Status.INTERNAL;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.4")
public class SystemProperties implements ConfigurationProvider {
    private final String prefix;

    public SystemProperties() {
        this.prefix = "spoke.";
    }

    public SystemProperties(final String prefix) {
        // E.g. prefix db gives spoke.db., and db. also gives spoke.db., since the dot is added
        // only when missing.
        this.prefix = StringUtils.appendIfMissing("spoke." + prefix, ".");
    }

    @Override
    public Optional<String> getValue(final String key) {
        return Optional.ofNullable(System.getProperty(prefix + key));
    }

    @Override
    public String describe() {
        return "system properties";
    }
}
