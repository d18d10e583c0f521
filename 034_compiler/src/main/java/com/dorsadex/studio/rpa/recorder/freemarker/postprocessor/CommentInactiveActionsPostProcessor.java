/*
 * Post-processor that leaves active actions' scripts alone and prefixes every line of an inactive
 * one with //, e.g. lines a and b become "// a" and "// b".
 */
package com.dorsadex.studio.rpa.recorder.freemarker.postprocessor;

import com.dorsadex.studio.rpa.recorder.playback.Action;

/**
 * Turns the script of an inactive action into comments, so it stays readable but does nothing.
 */
public class CommentInactiveActionsPostProcessor implements TemplatePostProcessor {

    @Override
    public String postProcess(Action action, String script) {
        if (action.isActive()) {
            return script;
        }
        return "// " + script.replace("\n", "\n// ");
    }
}
