/*
 * Hook that the handler runs on each action, changing it in place.
 */
package com.dorsadex.studio.rpa.recorder.playback.parser.preprocessor;

import com.dorsadex.studio.rpa.recorder.playback.Action;

/**
 * Completes one action before playback.
 */
public interface ActionPreProcessor {

    void process(Action action);
}
