package com.dorsadex.spoke;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import javax.annotation.concurrent.NotThreadSafe;

import org.apiguardian.api.API;

/**
 * A helper class to build and keep creation logic within and provide calculated value from it.
 * <p>
 * Implements thread unsafe initialize-on-demand holder pattern, meaning once {@code Lazy} value created,
 * consequent calls will return calculated value.
 *
 * @param <T> calculated value type.
 */
@API(status = INTERNAL)
@NotThreadSafe
public final class Lazy<T> implements Supplier<T> {

    private final Supplier<T> supplier;
    private T value;

    @API(status = INTERNAL)
    public Lazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    /**
     * Calculate value based on {@code supplier} passed in constructor or returns previously calculated value.
     */
    @Override
    @API(status = STABLE, since = "2.0.4")
    public T get() {
        // Null marks "not yet computed", so a supplier that returns null fails with
        // NullPointerException instead of being re-run on every call. Two threads may both run the
        // supplier.
        if (value == null) {
            this.value = Objects.requireNonNull(supplier.get());
        }
        return value;
    }

    @API(status = INTERNAL)
    public <R> Lazy<R> andThen(Function<T, R> function) {
        // Nothing runs until get is called on the result. Then this value is computed, and
        // function is applied at most once.
        return new Lazy<>(() -> function.apply(this.get()));
    }

    @API(status = INTERNAL)
    public LazyInt andThenInt(ToIntFunction<T> function) {
        // The same deferral as andThen, but the int result is kept without boxing.
        return new LazyInt(() -> function.applyAsInt(this.get()));
    }
}
