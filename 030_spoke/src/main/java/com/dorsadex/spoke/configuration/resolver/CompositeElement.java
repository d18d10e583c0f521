/*
 * Combines several single-key lookups into one value. resolve resolves every element and passes a
 * map from each element's key to its value into the joiner, then applies the mapper chain to the
 * joined string. When any element fails, the joiner is not called and all errors are reported
 * together. Instances are immutable; map returns a new element sharing the elements and joiner.
 */
package com.dorsadex.spoke.configuration.resolver;

import static org.apiguardian.api.API.Status.INTERNAL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.1")
public final class CompositeElement implements UnresolvedElement {
    private final List<SingleElement> elements;
    private final Function<Map<String, String>, String> joiner;
    private final Function<String, String> mapper;

    CompositeElement(
            final List<SingleElement> elements,
            final Function<Map<String, String>, String> joiner
    ) {
        this.elements = elements;
        this.joiner = joiner;
        this.mapper = Function.identity();
    }

    CompositeElement(
            final List<SingleElement> elements,
            final Function<Map<String, String>, String> joiner,
            final Function<String, String> mapper
    ) {
        this.elements = elements;
        this.joiner = joiner;
        this.mapper = mapper;
    }

    @Override
    public String getKey() {
        // E.g. elements host and port give the key "host + port", which the enclosing property
        // logs when this element wins.
        return elements.stream().map(SingleElement::getKey).collect(Collectors.joining(" + "));
    }

    @Override
    public UnresolvedElement map(final Function<String, String> nextMapper) {
        // andThen keeps the existing mapper first, so map(a).map(b) applies a and then b.
        return new CompositeElement(elements, joiner, mapper.andThen(nextMapper));
    }

    @Override
    public ResolvedProperty resolve() {
        final Map<String, String> resolvedElements = new HashMap<>();
        final List<String> errors = new ArrayList<>();
        // Every element is resolved without stopping at a failure, so the message lists all
        // missing keys, e.g. "host is missing, port is missing"; two elements with the same key
        // leave only the later value in the map.
        for (SingleElement element : elements) {
            element.resolve().decide(
                    success -> resolvedElements.put(element.getKey(), success.getValue()),
                    failure -> errors.add(failure.getError())
            );
        }
        if (errors.isEmpty()) {
            // E.g. a joiner m -> m.get("host") + ":" + m.get("port"), with host h and port 80,
            // yields h:80 before mapping.
            return ResolvedProperty.success(mapper.apply(joiner.apply(resolvedElements)));
        } else {
            return ResolvedProperty.failure(String.join(", ", errors));
        }
    }

    public static class Builder {
        private final List<SingleElement> elements;

        public Builder(final List<SingleElement> elements) {
            this.elements = elements;
        }

        public UnresolvedElement joined(final Function<Map<String, String>, String> joiner) {
            return new CompositeElement(elements, joiner);
        }
    }
}
