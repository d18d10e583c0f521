/*
 * Read access to a JSON-backed configuration by property name, with optional, required, typed and
 * array lookups and a stream form used to flatten merges.
 */
package com.dorsadex.jnw.toolkit.configuration.json;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public interface JsonConfiguration {
    Optional<String> getProperty(String name);

    String getRequiredProperty(String name);

    <T> Optional<T> getProperty(String name, Class<T> valueClass);

    <T> T getRequiredProperty(String name, Class<T> valueClass);

    <T> List<T> getArrayProperty(String name, Class<T> valueClass);

    boolean isEmpty();

    Stream<JsonConfiguration> asStream();
}
