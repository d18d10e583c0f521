/*
 * Holds an ordered list of configurations and answers each lookup from the first one that has the
 * property, so earlier sources take precedence over later ones. Construction flattens every source
 * through asStream, which drops empty configurations and splices in the members of nested merged
 * ones, so the list stays flat. Merging never changes an instance; it builds a new one with this
 * list first and the given sources after.
 */
package com.dorsadex.jnw.toolkit.configuration.json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class MergedConfiguration implements JsonConfiguration {
    private final List<JsonConfiguration> configurations;

    public MergedConfiguration(final JsonConfiguration... configurations) {
        this(Arrays.stream(configurations));
    }

    public MergedConfiguration(final Stream<JsonConfiguration> configurations) {
        this.configurations = new ArrayList<>();
        configurations.flatMap(JsonConfiguration::asStream).forEach(this.configurations::add);
    }

    public MergedConfiguration merge(final JsonConfiguration... other) {
        return new MergedConfiguration(Stream.concat(
                asStream(),
                Stream.of(other).flatMap(JsonConfiguration::asStream)));
    }

    public MergedConfiguration merge(final MergedConfiguration other) {
        return new MergedConfiguration(Stream.concat(
                asStream(),
                other.asStream()));
    }

    @Override
    public Optional<String> getProperty(final String name) {
        return configurations
                .stream()
                .map(cfg -> cfg.getProperty(name))
                .filter(Optional::isPresent)
                .findFirst()
                .orElse(Optional.empty());
    }

    @Override
    public String getRequiredProperty(final String name) {
        // Each source is asked through its optional getter, so a source lacking the property is
        // skipped. The exception is thrown only when no source has it.
        return configurations
                .stream()
                .map(cfg -> cfg.getProperty(name))
                .filter(Optional::isPresent)
                .findFirst()
                .orElse(Optional.empty())
                .orElseThrow(() -> new IllegalStateException(String.format(JsonStringConfiguration.NO_REQUIRED_PROPERTY_MESSAGE, name)));
    }

    @Override
    public <T> Optional<T> getProperty(final String name, final Class<T> valueClass) {
        return configurations
                .stream()
                .map(cfg -> cfg.getProperty(name, valueClass))
                .filter(Optional::isPresent)
                .findFirst()
                .orElse(Optional.empty());
    }

    @Override
    public <T> T getRequiredProperty(final String name, final Class<T> valueClass) {
        // A source whose value cannot be mapped to valueClass counts as not having the property,
        // so a later source can still supply it.
        return configurations
                .stream()
                .map(cfg -> cfg.getProperty(name, valueClass))
                .filter(Optional::isPresent)
                .findFirst()
                .orElse(Optional.empty())
                .orElseThrow(() -> new IllegalStateException(String.format(JsonStringConfiguration.NO_REQUIRED_PROPERTY_MESSAGE, name)));
    }

    @Override
    public <T> List<T> getArrayProperty(final String name, final Class<T> valueClass) {
        // The first source where the property exists in any form wins, even if its array yields no
        // elements of valueClass, and later sources are not consulted.
        return configurations
                .stream()
                .filter(cfg -> cfg.getProperty(name).isPresent())
                .map(cfg -> cfg.getArrayProperty(name, valueClass))
                .findFirst()
                .orElseGet(Collections::emptyList);
    }

    @Override
    public boolean isEmpty() {
        // An empty list is the only way to be empty, because construction already removed empty
        // sources.
        return configurations.isEmpty();
    }

    @Override
    public Stream<JsonConfiguration> asStream() {
        return configurations.stream().flatMap(JsonConfiguration::asStream);
    }
}
