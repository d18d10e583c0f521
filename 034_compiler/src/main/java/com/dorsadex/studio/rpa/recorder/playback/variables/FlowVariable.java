/*
 * Immutable pairing of a name with a typed value. Equality and hashing use only the name, and only
 * another FlowVariable can be equal, so a set holds one per name whatever the values. The value
 * must be non-null for getValueType, which asks the value for its data type.
 */
package com.dorsadex.studio.rpa.recorder.playback.variables;

import com.dorsadex.studio.rpa.recorder.api.types.RDataType;
import com.dorsadex.studio.rpa.recorder.api.types.RecorderDataType;

import java.util.Objects;

/**
 * A variable as a flow declares it or as playback leaves it; equal by name.
 */
public class FlowVariable implements RecorderVariable {

    private final String name;
    private final RDataType<?> value;

    public FlowVariable(String name, RDataType<?> value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public RDataType<?> getValue() {
        return value;
    }

    @Override
    public RecorderDataType getValueType() {
        return value.getDataType();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FlowVariable && Objects.equals(name, ((FlowVariable) obj).name);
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
