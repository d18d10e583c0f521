/*
 * Serializable key-value bag. Its next field chains one step's input to the following one, forming
 * a singly linked list that is serialized together with it.
 */
package com.dorsadex.spa.bot.bep.input;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Input of a control tower task: named values, and the next pipeline step's input (if any).
 */
public class CTTaskInputData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, Object> data = new HashMap<>();
    private CTTaskInputData next;

    /**
     * The value under that key, cast to what the caller expects; null when absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // The cast is unchecked, so a value of the wrong type fails with ClassCastException where
        // the caller assigns the result.
        return (T) data.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(String key, T defaultValue) {
        // The default applies only to a missing key; a key stored with null returns null.
        return (T) data.getOrDefault(key, defaultValue);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public CTTaskInputData getNext() {
        return next;
    }

    public void setNext(CTTaskInputData next) {
        this.next = next;
    }
}
