/*
 * Plain text value whose canonical text and Java value are both the string itself.
 */
package com.dorsadex.studio.rpa.recorder.api.types;

import java.util.Objects;

/**
 * Text value.
 */
public class RText implements RDataType<RText> {

    private final String value;

    public RText(String value) {
        // Null is rejected here, so equals and hashCode can use value without checks.
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public RecorderDataType getDataType() {
        return RecorderDataType.TEXT;
    }

    @Override
    public String toCanonicalRepresentation() {
        return value;
    }

    @Override
    public Object toJavaValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing exact classes keeps an RText from equaling an RSecret with the same text.
        return obj != null && obj.getClass() == getClass() && value.equals(((RText) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
