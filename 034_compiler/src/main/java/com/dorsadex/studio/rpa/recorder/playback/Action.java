/*
 * Node of the recorded flow tree: a fixed type and active flag, an editable parameter map and a
 * child list. FlowLoader builds it, and preprocessors and ActionPlayer walk it depth-first.
 */
package com.dorsadex.studio.rpa.recorder.playback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One recorded step: its type (the playback template that plays it), its parameters, whether it
 * is active (an inactive step is kept but not played) and the steps nested in it.
 */
public class Action {

    private final String type;
    private final Map<String, String> params;
    private final boolean active;
    private final List<Action> children;

    public Action(String type, Map<String, String> params, boolean active, List<Action> children) {
        this.type = type;
        // Copying into a LinkedHashMap keeps the parameters' order and lets preprocessors change
        // them without touching the caller's map.
        this.params = new LinkedHashMap<>(params);
        this.active = active;
        this.children = new ArrayList<>(children);
    }

    public String getType() {
        return type;
    }

    /**
     * Mutable, so preprocessors can complete parameters before playback.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public boolean isActive() {
        return active;
    }

    public List<Action> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        // e.g. open{url=x}, as used in error messages.
        return type + params;
    }
}
