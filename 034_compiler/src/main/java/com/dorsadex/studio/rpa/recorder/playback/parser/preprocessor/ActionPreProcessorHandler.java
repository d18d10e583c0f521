/*
 * Holds an ordered list of preprocessors and applies all of them to an action, then recursively to
 * its children, always handling a parent before its children.
 */
package com.dorsadex.studio.rpa.recorder.playback.parser.preprocessor;

import com.dorsadex.studio.rpa.recorder.playback.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the registered preprocessors over actions, in registration order.
 */
public class ActionPreProcessorHandler {

    private final List<ActionPreProcessor> preProcessors = new ArrayList<>();

    /**
     * Private: instances come from localCopy, each with its own empty list.
     */
    private ActionPreProcessorHandler() {
    }

    /**
     * A handler of the caller's own, with no preprocessors yet.
     */
    public static ActionPreProcessorHandler localCopy() {
        return new ActionPreProcessorHandler();
    }

    public ActionPreProcessorHandler registerPreProcessor(ActionPreProcessor preProcessor) {
        preProcessors.add(preProcessor);
        // Returns the handler itself, so registrations can be chained.
        return this;
    }

    /**
     * Processes the action and, unless skipChildren, every action nested in it.
     */
    public void handleAction(Action action, boolean skipChildren) {
        for (ActionPreProcessor preProcessor : preProcessors) {
            preProcessor.process(action);
        }
        if (!skipChildren) {
            for (Action child : action.getChildren()) {
                // Children always recurse with skipChildren false, so the flag limits only the top
                // call; recursion depth follows the tree's nesting.
                handleAction(child, false);
            }
        }
    }
}
