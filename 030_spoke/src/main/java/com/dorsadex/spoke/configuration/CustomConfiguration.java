/*
 * In-memory provider filled through its Builder; the constructor copies the builder's map, so
 * values added to the builder afterwards do not reach an already built instance.
 */
package com.dorsadex.spoke.configuration;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apiguardian.api.API;

@API(status = STABLE, since = "2.0.4")
public class CustomConfiguration implements ConfigurationProvider {
    private final Map<String, String> parameters = new HashMap<>();

    @API(status = STABLE, since = "2.0.4")
    public static Builder builder() {
        return new Builder();
    }

    @API(status = INTERNAL, since = "2.0.4")
    CustomConfiguration(final Builder builder) {
        parameters.putAll(builder.parameters);
    }

    @Override
    public Optional<String> getValue(final String key) {
        // A key mapped to null through withValue reads as empty, because of Optional.ofNullable.
        return Optional.ofNullable(parameters.get(key));
    }

    @Override
    public String describe() {
        return "custom configuration";
    }

    @API(status = STABLE, since = "2.0.4")
    public static final class Builder {
        private final Map<String, String> parameters = new HashMap<>();

        @API(status = STABLE, since = "2.0.4")
        public Builder withValue(final String key, final String value) {
            // A repeated key replaces the earlier value, so the last withValue wins.
            parameters.put(key, value);
            return this;
        }

        @API(status = STABLE, since = "2.0.4")
        public CustomConfiguration build() {
            return new CustomConfiguration(this);
        }
    }
}
