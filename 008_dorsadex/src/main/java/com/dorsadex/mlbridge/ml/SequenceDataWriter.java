/*
 * Like DataWriter, but each write takes a whole list of instances.
 */
package com.dorsadex.mlbridge.ml;

import java.util.List;

/**
 * Writes the instances of one sequence (one document) at a time.
 */
public interface SequenceDataWriter<T> {

    void write(List<T> sequence);

    void finish();
}
