/*
 * Wraps a BigDecimal whose canonical text never uses an exponent, because it is written with
 * toPlainString.
 */
package com.dorsadex.studio.rpa.recorder.api.types;

import java.math.BigDecimal;

/**
 * Decimal number.
 */
public class RNumber implements RDataType<RNumber> {

    private final BigDecimal value;

    public RNumber(BigDecimal value) {
        this.value = value;
    }

    @Override
    public RecorderDataType getDataType() {
        return RecorderDataType.NUMBER;
    }

    @Override
    public String toCanonicalRepresentation() {
        // e.g. 1E+3 prints as 1000, which NUMBER.instantiate reads back.
        return value.toPlainString();
    }

    @Override
    public Object toJavaValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // compareTo ignores scale, so 1.5 equals 1.50.
        return obj instanceof RNumber && value.compareTo(((RNumber) obj).value) == 0;
    }

    @Override
    public int hashCode() {
        // Stripping trailing zeros gives 1.50 and 1.5 the same hash, matching equals.
        return value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return toCanonicalRepresentation();
    }
}
