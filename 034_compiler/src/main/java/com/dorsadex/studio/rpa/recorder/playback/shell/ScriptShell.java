package com.dorsadex.studio.rpa.recorder.playback.shell;

import java.util.Map;

/**
 * Runs playback scripts.
 */
public interface ScriptShell {

    /**
     * Runs the script with the given variables (and the shell's own); afterwards the map holds
     * the values the script left in those variables.
     */
    Object evaluate(String scriptText, Map<String, Object> variables);
}
