/*
 * Element that looks up one key in a ConfigurationProvider and turns the presence or absence of
 * its value into a ResolvedProperty, applying its mapper chain only to a present value.
 */
package com.dorsadex.spoke.configuration.resolver;

import static org.apiguardian.api.API.Status.INTERNAL;

import com.dorsadex.spoke.configuration.ConfigurationProvider;

import java.util.function.Function;

import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.1")
public final class SingleElement implements UnresolvedElement {
    private final ConfigurationProvider configurationProvider;
    private final String key;
    private final Function<String, String> mapper;

    SingleElement(
            final ConfigurationProvider configurationProvider,
            final String key
    ) {
        this.configurationProvider = configurationProvider;
        this.key = key;
        this.mapper = Function.identity();
    }

    SingleElement(
            final ConfigurationProvider configurationProvider,
            final String key,
            final Function<String, String> mapper
    ) {
        this.configurationProvider = configurationProvider;
        this.key = key;
        this.mapper = mapper;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public SingleElement map(final Function<String, String> nextMapper) {
        // Returns SingleElement rather than UnresolvedElement, so a mapped element can still be
        // passed to valueOf(SingleElement...); the existing mapper runs first.
        return new SingleElement(configurationProvider, key, mapper.andThen(nextMapper));
    }

    @Override
    public ResolvedProperty resolve() {
        // A missing key fails with "<key> is missing", e.g. "port is missing", and the mapper is
        // not called.
        return configurationProvider.getValue(key)
                .map(mapper)
                .map(ResolvedProperty::success)
                .orElseGet(() -> ResolvedProperty.failure(key + " is missing"));
    }
}
