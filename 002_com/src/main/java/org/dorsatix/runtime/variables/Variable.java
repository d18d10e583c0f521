/*
 * Base of values passed through the scraper. Subclasses supply the wrapped object and a text form,
 * and by default both emptiness and the binary form are derived from that text.
 */
package org.dorsatix.runtime.variables;

/**
 * A value produced by a config element or put into the scraper context.
 */
public abstract class Variable {

    /**
     * The plain Java object this variable holds.
     */
    public abstract Object getWrappedObject();

    /**
     * Text form; never null.
     */
    @Override
    public abstract String toString();

    /**
     * Emptiness is judged on the text form alone, whatever object is wrapped.
     */
    public boolean isEmpty() {
        return toString().isEmpty();
    }

    /**
     * A byte array as it is; anything else as its text in UTF-8.
     */
    public byte[] toBinary() {
        return toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
