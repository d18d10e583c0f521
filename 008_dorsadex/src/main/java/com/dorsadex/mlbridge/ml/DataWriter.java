/*
 * Takes instances through write, one at a time, then finish.
 */
package com.dorsadex.mlbridge.ml;

/**
 * Writes training instances; finish completes the files (encoders, lookups).
 */
public interface DataWriter<T> {

    void write(T instance);

    void finish();
}
