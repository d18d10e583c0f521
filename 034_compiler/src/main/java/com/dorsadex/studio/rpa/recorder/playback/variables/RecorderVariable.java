/*
 * Read-only view of a flow variable: its name, its value and the data type of that value.
 */
package com.dorsadex.studio.rpa.recorder.playback.variables;

import com.dorsadex.studio.rpa.recorder.api.types.RDataType;
import com.dorsadex.studio.rpa.recorder.api.types.RecorderDataType;

/**
 * A named, typed variable of a recorded flow.
 */
public interface RecorderVariable {

    String getName();

    RDataType<?> getValue();

    RecorderDataType getValueType();
}
