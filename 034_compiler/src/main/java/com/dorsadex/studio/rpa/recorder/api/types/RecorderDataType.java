/*
 * Maps each recorder type to two factories: instantiate parses the canonical text that values
 * produce, and fromJavaValue rebuilds a value of the same type from whatever a playback script
 * left behind. FlowLoader uses the first for declared values and ActionPlayer the second after
 * each action, so a variable's type never changes during playback.
 */
package com.dorsadex.studio.rpa.recorder.api.types;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Types of recorder variables: each reads its canonical text and takes the values scripts leave.
 */
public enum RecorderDataType {

    TEXT {
        @Override
        public RDataType<?> instantiate(String canonical) {
            return new RText(canonical);
        }

        @Override
        public RDataType<?> fromJavaValue(Object value) {
            return new RText(String.valueOf(value));
        }
    },
    NUMBER {
        @Override
        public RDataType<?> instantiate(String canonical) {
            // Surrounding blanks are trimmed; any other non-numeric text throws
            // NumberFormatException.
            return new RNumber(new BigDecimal(canonical.trim()));
        }

        @Override
        public RDataType<?> fromJavaValue(Object value) {
            // Goes through toString, e.g. Integer 7 becomes "7" and then RNumber 7.
            return instantiate(value.toString());
        }
    },
    BOOLEAN {
        @Override
        public RDataType<?> instantiate(String canonical) {
            // parseBoolean is true only for "true" in any case, so "yes" or "1" read as false.
            return RBoolean.valueOf(Boolean.parseBoolean(canonical.trim()));
        }

        @Override
        public RDataType<?> fromJavaValue(Object value) {
            // A Boolean maps directly; anything else is parsed from its text by the same rule.
            return value instanceof Boolean ? RBoolean.valueOf((Boolean) value) : instantiate(value.toString());
        }
    },
    LIST {
        @Override
        public RDataType<?> instantiate(String canonical) {
            return RList.parse(canonical);
        }

        @Override
        public RDataType<?> fromJavaValue(Object value) {
            return new RList(texts(value));
        }
    },
    TABLE {
        @Override
        public RDataType<?> instantiate(String canonical) {
            return RTable.parse(canonical);
        }

        @Override
        public RDataType<?> fromJavaValue(Object value) {
            List<List<String>> rows = new ArrayList<>();
            // The value must be a Collection, else a ClassCastException is thrown; each row goes
            // through texts, so a scalar row becomes a one-cell row.
            for (Object row : (Collection<?>) value) {
                rows.add(texts(row));
            }
            return new RTable(rows);
        }
    },
    SECRET {
        @Override
        public RDataType<?> instantiate(String canonical) {
            return new RSecret(canonical);
        }

        @Override
        public RDataType<?> fromJavaValue(Object value) {
            return new RSecret(String.valueOf(value));
        }
    };

    /**
     * The value written as {@link RDataType#toCanonicalRepresentation()}.
     */
    public abstract RDataType<?> instantiate(String canonical);

    /**
     * The value of this type for what a script left in the variable.
     */
    public abstract RDataType<?> fromJavaValue(Object value);

    private static List<String> texts(Object value) {
        // A non-collection becomes a one-item list, e.g. "x" gives ["x"]; null gives ["null"]
        // through String.valueOf.
        if (!(value instanceof Collection)) {
            return Collections.singletonList(String.valueOf(value));
        }
        List<String> texts = new ArrayList<>();
        for (Object item : (Collection<?>) value) {
            texts.add(String.valueOf(item));
        }
        return texts;
    }
}
