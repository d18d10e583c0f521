/*
 * Hook that FreemarkerTemplateProcessor calls on each rendered script; the returned text replaces
 * it.
 */
package com.dorsadex.studio.rpa.recorder.freemarker.postprocessor;

import com.dorsadex.studio.rpa.recorder.playback.Action;

/**
 * Changes the script a template produced for an action.
 */
public interface TemplatePostProcessor {

    String postProcess(Action action, String script);
}
