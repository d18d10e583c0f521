/*
 * Double-checked locking: the volatile read skips the lock once set, and the second check stops
 * two threads from both computing.
 */
package com.dorsadex.jnw.test.utils;

import java.util.function.Supplier;

/**
 * Computes the value on the first get() and keeps it.
 */
public class Lazy<T> {

    private final Supplier<T> supplier;
    private volatile T value;

    public Lazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        // A null result is not kept, so get() calls the supplier again.
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = supplier.get();
                }
            }
        }
        return value;
    }
}
