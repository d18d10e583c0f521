package com.dorsadex.spoke;

import static org.apiguardian.api.API.Status.INTERNAL;

import java.util.OptionalInt;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.function.IntUnaryOperator;

import javax.annotation.concurrent.NotThreadSafe;

import org.apiguardian.api.API;

/**
 * A helper class to build and keep creation logic within and provide calculated value from it.
 * <p>
 * Implements thread unsafe initialize-on-demand holder pattern, meaning once {@code LazyInt} value created,
 * consequent calls will return calculated value.
 */
@API(status = INTERNAL)
@NotThreadSafe
public final class LazyInt implements IntSupplier {

    private final IntSupplier supplier;
    /**
     * Empty marks "not yet computed", so any int, including 0, is cached after the first call.
     */
    private OptionalInt value = OptionalInt.empty();

    @API(status = INTERNAL)
    public LazyInt(IntSupplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Calculate value based on {@code supplier} passed in constructor or returns previously calculated value.
     */
    @Override
    public int getAsInt() {
        if (value.isEmpty()) {
            // The supplier runs at most once per instance on a single thread. Concurrent callers
            // may run it more than once.
            this.value = OptionalInt.of(supplier.getAsInt());
        }
        return value.getAsInt();
    }

    @API(status = INTERNAL)
    public LazyInt andThenInt(IntUnaryOperator function) {
        // Deferred: neither this supplier nor function runs until getAsInt is called on the
        // result.
        return new LazyInt(() -> function.applyAsInt(this.getAsInt()));
    }

    @API(status = INTERNAL)
    public <R> Lazy<R> andThen(IntFunction<R> function) {
        // The result rejects a null from function, because Lazy.get requires a non-null value.
        return new Lazy<>(() -> function.apply(this.getAsInt()));
    }
}
