/*
 * A configuration with no properties. Plain lookups return empty results, and required lookups
 * throw IllegalStateException with the shared missing-property message.
 */
package com.dorsadex.jnw.toolkit.configuration.json;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class EmptyConfiguration implements JsonConfiguration {

    @Override
    public Optional<String> getProperty(final String name) {
        return Optional.empty();
    }

    @Override
    public String getRequiredProperty(final String name) {
        throw new IllegalStateException(String.format(JsonStringConfiguration.NO_REQUIRED_PROPERTY_MESSAGE, name));
    }

    @Override
    public <T> Optional<T> getProperty(String name, Class<T> valueClass) {
        return Optional.empty();
    }

    @Override
    public <T> T getRequiredProperty(final String name, final Class<T> valueClass) {
        throw new IllegalStateException(String.format(JsonStringConfiguration.NO_REQUIRED_PROPERTY_MESSAGE, name));
    }

    @Override
    public <T> List<T> getArrayProperty(final String name, final Class<T> valueClass) {
        return Collections.emptyList();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Stream<JsonConfiguration> asStream() {
        // Yielding no element instead of this instance is what makes MergedConfiguration drop it
        // during construction, so an empty source never sits in a merged list.
        return Stream.empty();
    }
}
