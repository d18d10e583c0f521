/*
 * The value of nothing: null object, empty text, no bytes and always empty; ListVariable leaves
 * these out when adding.
 */
package org.dorsatix.runtime.variables;

/**
 * No value: what an element that yields nothing returns.
 */
public class EmptyVariable extends Variable {

    @Override
    public Object getWrappedObject() {
        return null;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public byte[] toBinary() {
        return new byte[0];
    }
}
