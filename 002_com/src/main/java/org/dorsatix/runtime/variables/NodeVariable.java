/*
 * Wraps one value of any type as a Variable, with byte arrays handled apart from other values:
 * their text form decodes them as UTF-8, and their binary form returns the very array held.
 */
package org.dorsatix.runtime.variables;

import java.nio.charset.StandardCharsets;

/**
 * A single value of any type.
 */
public class NodeVariable extends Variable {

    private final Object data;

    public NodeVariable(Object data) {
        this.data = data;
    }

    @Override
    public Object getWrappedObject() {
        return data;
    }

    @Override
    public String toString() {
        // A null value gives empty text, so isEmpty reports true for it.
        if (data == null) {
            return "";
        }
        if (data instanceof byte[]) {
            return new String((byte[]) data, StandardCharsets.UTF_8);
        }
        return data.toString();
    }

    @Override
    public byte[] toBinary() {
        return data instanceof byte[] ? (byte[]) data : super.toBinary();
    }
}
