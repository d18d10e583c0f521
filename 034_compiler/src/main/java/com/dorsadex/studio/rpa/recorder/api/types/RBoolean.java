/*
 * Wraps a boolean as a recorder value with exactly two instances, so identity comparison is enough
 * and no equals override is needed; its canonical text is "true" or "false".
 */
package com.dorsadex.studio.rpa.recorder.api.types;

/**
 * true or false.
 */
public final class RBoolean implements RDataType<RBoolean> {

    public static final RBoolean TRUE = new RBoolean(true);
    public static final RBoolean FALSE = new RBoolean(false);

    private final boolean value;

    /**
     * Private: valueOf hands out TRUE or FALSE, so no third instance can exist.
     */
    private RBoolean(boolean value) {
        this.value = value;
    }

    public static RBoolean valueOf(boolean value) {
        return value ? TRUE : FALSE;
    }

    @Override
    public RecorderDataType getDataType() {
        return RecorderDataType.BOOLEAN;
    }

    @Override
    public String toCanonicalRepresentation() {
        return String.valueOf(value);
    }

    @Override
    public Object toJavaValue() {
        return value;
    }

    @Override
    public String toString() {
        return toCanonicalRepresentation();
    }
}
