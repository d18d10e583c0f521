/*
 * Immutable holder that ties together a flow's root action, its variables and its settings. The
 * sets are stored and returned as given, not copied, so changes made through a getter are seen by
 * every holder of the same set. Both element types compare by name, so each set keeps one entry
 * per name.
 */
package com.dorsadex.studio.rpa.recorder.playback.tree;

import com.dorsadex.studio.rpa.recorder.playback.Action;
import com.dorsadex.studio.rpa.recorder.playback.settings.RecorderSetting;
import com.dorsadex.studio.rpa.recorder.playback.variables.RecorderVariable;

import java.util.Set;

/**
 * A loaded flow: the root action (its steps are the root's children), variables and settings.
 */
public class FlowTreeContext {

    private final Action rootAction;
    private final Set<RecorderVariable> variables;
    private final Set<RecorderSetting> settings;

    public FlowTreeContext(Action rootAction, Set<RecorderVariable> variables, Set<RecorderSetting> settings) {
        this.rootAction = rootAction;
        this.variables = variables;
        this.settings = settings;
    }

    public Action getRootAction() {
        return rootAction;
    }

    public Set<RecorderVariable> getVariables() {
        return variables;
    }

    public Set<RecorderSetting> getSettings() {
        return settings;
    }
}
