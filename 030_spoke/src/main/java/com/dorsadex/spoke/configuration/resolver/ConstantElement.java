/*
 * Element that always resolves successfully to a fixed value, passed through its mapper chain on
 * each resolve.
 */
package com.dorsadex.spoke.configuration.resolver;

import static org.apiguardian.api.API.Status.INTERNAL;

import java.util.function.Function;

import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.1")
public final class ConstantElement implements UnresolvedElement {
    private final String key;
    private final String value;
    private final Function<String, String> mapper;

    ConstantElement(
            final String key,
            final String value
    ) {
        this.key = key;
        this.value = value;
        this.mapper = Function.identity();
    }

    ConstantElement(
            final String key,
            final String value,
            final Function<String, String> mapper
    ) {
        this.key = key;
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public UnresolvedElement map(final Function<String, String> nextMapper) {
        // Returns a new instance; the existing mapper runs before nextMapper.
        return new ConstantElement(key, value, mapper.andThen(nextMapper));
    }

    @Override
    public ResolvedProperty resolve() {
        // Never fails, so a property that reaches a constant succeeds unless a mapper throws.
        return ResolvedProperty.success(mapper.apply(value));
    }
}
