/*
 * Factory bound to one ConfigurationProvider that builds the element types: single keys,
 * composites, constants, and named properties whose elements are tried in order as fallbacks.
 */
package com.dorsadex.spoke.configuration.resolver;

import static org.apiguardian.api.API.Status.INTERNAL;

import com.dorsadex.spoke.configuration.ConfigurationProvider;

import java.util.Arrays;

import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.1")
public class ConfigurationResolver {
    private final ConfigurationProvider configurationProvider;

    public ConfigurationResolver(final ConfigurationProvider configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public SingleElement valueOf(final String key) {
        return new SingleElement(configurationProvider, key);
    }

    public CompositeElement.Builder valueOf(final SingleElement... elements) {
        return new CompositeElement.Builder(Arrays.asList(elements));
    }

    /**
     * A call with exactly one String binds to valueOf(String) and returns a SingleElement, since
     * Java prefers a non-varargs match; two or more keys reach this overload.
     */
    public CompositeElement.Builder valueOf(final String... keys) {
        return new CompositeElement.Builder(Arrays.stream(keys)
                .map(key -> new SingleElement(configurationProvider, key))
                .toList());
    }

    public ConstantElement constantValue(final String value) {
        // Every constant gets the key default, which is what the trace log shows when it wins.
        return new ConstantElement("default", value);
    }

    public UnresolvedProperty property(
            final String name,
            final UnresolvedElement... elements
    ) {
        // UnresolvedProperty tries the elements in the given order, and the first success wins.
        return new UnresolvedProperty(name, Arrays.asList(elements));
    }

    public UnresolvedProperty property(
            final String name,
            final String... keys
    ) {
        return new UnresolvedProperty(
                name,
                Arrays.stream(keys)
                        .map(key -> new SingleElement(configurationProvider, key))
                        .toList()
        );
    }
}
