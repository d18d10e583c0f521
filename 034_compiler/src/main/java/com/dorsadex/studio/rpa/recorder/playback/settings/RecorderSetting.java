/*
 * Holds one immutable name/value pair used during flow playback. Equality and hashing use only the
 * name, so a Set keeps one setting per name: adding "timeout=10" to a set that already holds
 * "timeout=5" leaves "timeout=5" in place.
 */
package com.dorsadex.studio.rpa.recorder.playback.settings;

import java.util.Objects;

/**
 * A playback setting of a recorded flow (e.g. "timeout", seconds to wait for an element); one per
 * name.
 */
public class RecorderSetting {

    private final String name;
    private final String value;

    public RecorderSetting(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RecorderSetting && Objects.equals(name, ((RecorderSetting) obj).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
