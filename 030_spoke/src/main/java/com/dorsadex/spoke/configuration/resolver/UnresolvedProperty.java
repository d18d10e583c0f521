/*
 * Named property that resolves by trying its elements in order, taking the first success and
 * applying its own mapper to that value. Each instance keeps its resolution in a Lazy built from
 * doResolve, and resolve, resolved and both resolvedOptional variants read through it. orElse and
 * map return new instances, each with its own Lazy, and leave the original unchanged.
 */
package com.dorsadex.spoke.configuration.resolver;

import static org.apiguardian.api.API.Status.INTERNAL;

import com.dorsadex.spoke.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@API(status = INTERNAL, since = "2.0.1")
public final class UnresolvedProperty implements UnresolvedElement {
    private static final Logger logger = LoggerFactory.getLogger(UnresolvedProperty.class);

    private final String key;
    private final List<? extends UnresolvedElement> elements;
    private final Function<String, String> mapper;
    private final Lazy<ResolvedProperty> resolvedProperty = new Lazy<>(this::doResolve);

    UnresolvedProperty(
            final String key,
            final List<? extends UnresolvedElement> elements
    ) {
        this.key = key;
        this.elements = elements;
        this.mapper = Function.identity();
    }

    private UnresolvedProperty(
            final String key,
            final List<? extends UnresolvedElement> elements,
            final Function<String, String> mapper
    ) {
        this.key = key;
        this.elements = elements;
        this.mapper = mapper;
    }

    @Override
    public String getKey() {
        return key;
    }

    public UnresolvedProperty orElse(UnresolvedElement next) {
        // Copies before appending, since lists from ConfigurationResolver come from Arrays.asList
        // or Stream.toList and cannot grow; next becomes the last fallback.
        final List<UnresolvedElement> copy = new ArrayList<>(elements);
        copy.add(next);
        return new UnresolvedProperty(key, copy, mapper);
    }

    @Override
    public UnresolvedProperty map(final Function<String, String> nextMapper) {
        // The new instance shares the element list and runs the existing mapper before nextMapper.
        return new UnresolvedProperty(key, elements, mapper.andThen(nextMapper));
    }

    @Override
    public ResolvedProperty resolve() {
        return resolvedProperty.get();
    }

    public Lazy<ResolvedProperty> resolved() {
        return resolvedProperty;
    }

    public Lazy<Optional<String>> resolvedOptional() {
        return resolvedProperty.andThen(ResolvedProperty::asOptional);
    }

    public <T> Lazy<Optional<T>> resolvedOptional(final Function<String, T> mapper) {
        // This mapper converts the value to another type, e.g. Integer::parseInt, and runs only
        // when resolution succeeded.
        return resolvedProperty.andThen(rp -> rp.asOptional().map(mapper));
    }

    private ResolvedProperty doResolve() {
        final List<String> errors = new ArrayList<>();

        // Stops at the first successful element, so later elements are never resolved; each
        // failure's message is kept for the final error.
        for (UnresolvedElement element : elements) {
            final ResolvedProperty result = element.resolve();
            if (result.isSuccess()) {
                logger.trace("{} resolved from {}", key, element.getKey());
                // The element's own mapper has already run inside its resolve, and this property's
                // mapper is applied after it.
                return ResolvedProperty.success(mapper.apply(result.getValue()));
            }
            errors.add(result.getError());
        }

        // E.g. property url with keys a and b both missing gives "Unable to resolve url: a is
        // missing -> b is missing".
        final String errorMessage = String.format("Unable to resolve %s: %s", key, String.join(" -> ", errors));
        logger.trace(errorMessage);
        return ResolvedProperty.failure(errorMessage);
    }
}
