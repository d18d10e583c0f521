/*
 * Predicate paired with a human-readable text: test delegates to the wrapped predicate and
 * describe returns the text unchanged, so messages can say which condition failed.
 */
package com.dorsadex.spoke.bp;

import java.util.function.Predicate;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

/**
 * A predicate that can describe itself, e.g. "at least 3".
 *
 * @param <T> the type of the tested value
 */
@API(status = STABLE)
public class Condition<T> implements Predicate<T> {
    private final String description;
    private final Predicate<T> predicate;

    public Condition(String description, Predicate<T> predicate) {
        this.description = description;
        this.predicate = predicate;
    }

    @Override
    public boolean test(T value) {
        // There is no null check, so a null predicate fails on the first test rather than at
        // construction.
        return predicate.test(value);
    }

    /**
     * @return the description of the condition
     */
    public String describe() {
        return description;
    }
}
