/*
 * Parses a recorder script's JSON into a FlowTreeContext: the action tree under a synthetic root,
 * the declared variables and the settings. Actions are read recursively through nested "actions"
 * arrays. Each variable's value goes through its type's canonical parser or, for LIST and TABLE
 * arrays, through the JSON representations. Missing sections yield empty collections, but
 * malformed entries fail with Gson or enum exceptions.
 */
package com.dorsadex.studio.rpa.recorder.playback.loader;

import com.dorsadex.studio.rpa.recorder.api.internal.representation.RListJSONRepresentation;
import com.dorsadex.studio.rpa.recorder.api.internal.representation.RTableJSONRepresentation;
import com.dorsadex.studio.rpa.recorder.api.types.RDataType;
import com.dorsadex.studio.rpa.recorder.api.types.RecorderDataType;
import com.dorsadex.studio.rpa.recorder.playback.Action;
import com.dorsadex.studio.rpa.recorder.playback.settings.RecorderSetting;
import com.dorsadex.studio.rpa.recorder.playback.tree.FlowTreeContext;
import com.dorsadex.studio.rpa.recorder.playback.variables.FlowVariable;
import com.dorsadex.studio.rpa.recorder.playback.variables.RecorderVariable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads a recorder script (JSON):
 * <pre>
 * {"settings": {"timeout": "10"},
 *  "variables": [{"name": "query", "type": "TEXT", "value": "..."}, {"name": "rows", "type": "TABLE", "value": [["a"]]}],
 *  "actions": [{"type": "open", "params": {"url": "..."}, "active": true, "actions": [ ...nested... ]}]}
 * </pre>
 * A variable's value is its type's canonical text, or a JSON array for LIST and TABLE; "active"
 * defaults to true.
 */
public class FlowLoader {

    /**
     * Type of the synthetic root; ActionPlayer plays only its descendants, so no template is
     * rendered for it.
     */
    public static final String ROOT_ACTION_TYPE = "flow";

    private final String script;

    public FlowLoader(String script) {
        this.script = script;
    }

    public FlowTreeContext load() {
        // Throws if the text isn't JSON or its top level isn't an object.
        JsonObject flow = JsonParser.parseString(script).getAsJsonObject();
        // The root has no parameters and is always active.
        Action root = new Action(ROOT_ACTION_TYPE, Collections.emptyMap(), true, readActions(flow.getAsJsonArray("actions")));
        return new FlowTreeContext(root, readVariables(flow.getAsJsonArray("variables")), readSettings(flow.getAsJsonObject("settings")));
    }

    private List<Action> readActions(JsonArray actions) {
        List<Action> result = new ArrayList<>();
        // getAsJsonArray returns null for an absent key, so an action without "actions" gets no
        // children.
        if (actions == null) {
            return result;
        }
        for (JsonElement element : actions) {
            JsonObject action = element.getAsJsonObject();
            Map<String, String> params = new LinkedHashMap<>();
            JsonObject paramsObject = action.getAsJsonObject("params");
            if (paramsObject != null) {
                // Each parameter must be a JSON primitive; numbers and booleans become their text,
                // e.g. 10 becomes "10".
                paramsObject.entrySet().forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
            }
            // An absent "active" means true; {"active": false} keeps the action but marks it
            // inactive.
            boolean active = !action.has("active") || action.get("active").getAsBoolean();
            // "type" is required: without it, get returns null and this line throws.
            result.add(new Action(action.get("type").getAsString(), params, active, readActions(action.getAsJsonArray("actions"))));
        }
        return result;
    }

    private Set<RecorderVariable> readVariables(JsonArray variables) {
        Set<RecorderVariable> result = new LinkedHashSet<>();
        if (variables == null) {
            return result;
        }
        for (JsonElement element : variables) {
            JsonObject variable = element.getAsJsonObject();
            String name = variable.get("name").getAsString();
            // valueOf needs an exact constant name such as "TEXT"; any other name throws
            // IllegalArgumentException.
            RecorderDataType type = RecorderDataType.valueOf(variable.get("type").getAsString());
            JsonElement value = variable.get("value");
            // A missing value and an explicit JSON null are both rejected.
            if (value == null || value.isJsonNull()) {
                throw new IllegalArgumentException("Recorder variable '" + name + "' has no value");
            }
            result.add(new FlowVariable(name, readValue(type, value)));
        }
        return result;
    }

    private RDataType<?> readValue(RecorderDataType type, JsonElement value) {
        // Arrays are read as plain strings, e.g. ["a","b"], not in the Base64 canonical form.
        if (value.isJsonArray() && type == RecorderDataType.LIST) {
            return new RListJSONRepresentation().getValue(value.toString());
        }
        if (value.isJsonArray() && type == RecorderDataType.TABLE) {
            return new RTableJSONRepresentation().getValue(value.toString());
        }
        // Any other value, including a LIST or TABLE written as a string, is read as canonical
        // text, e.g. "42" for NUMBER.
        return type.instantiate(value.getAsString());
    }

    private Set<RecorderSetting> readSettings(JsonObject settings) {
        Set<RecorderSetting> result = new LinkedHashSet<>();
        if (settings != null) {
            // Setting values are stored as text.
            settings.entrySet().forEach(e -> result.add(new RecorderSetting(e.getKey(), e.getValue().getAsString())));
        }
        return result;
    }
}
