/*
 * Contract for recorder values: each reports its RecorderDataType, a canonical text and a Java
 * value, and the self-typed parameter ties each implementation to itself.
 */
package com.dorsadex.studio.rpa.recorder.api.types;

/**
 * A value of a recorder variable.
 */
public interface RDataType<T extends RDataType<T>> {

    RecorderDataType getDataType();

    /**
     * The text {@link RecorderDataType#instantiate(String)} reads back into an equal value.
     */
    String toCanonicalRepresentation();

    /**
     * The value as playback scripts see it (String, BigDecimal, Boolean, List).
     */
    Object toJavaValue();
}
