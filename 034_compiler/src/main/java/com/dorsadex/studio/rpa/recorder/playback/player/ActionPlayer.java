/*
 * Steps through a flow. The constructor flattens the tree into a pre-order list without the root
 * and copies variables and settings into maps. Each next call renders one action's script and runs
 * it in the shell with the variables' Java values and a copy of the parameters. It then converts
 * what the script left back into recorder values. Callers loop while isNotFinished, then read
 * getResultingVariables.
 */
package com.dorsadex.studio.rpa.recorder.playback.player;

import com.dorsadex.studio.rpa.recorder.api.types.RDataType;
import com.dorsadex.studio.rpa.recorder.freemarker.FreemarkerTemplateProcessor;
import com.dorsadex.studio.rpa.recorder.playback.Action;
import com.dorsadex.studio.rpa.recorder.playback.settings.RecorderSetting;
import com.dorsadex.studio.rpa.recorder.playback.shell.ScriptShell;
import com.dorsadex.studio.rpa.recorder.playback.variables.FlowVariable;
import com.dorsadex.studio.rpa.recorder.playback.variables.RecorderVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays a flow one action at a time, in document order (an action, then the actions nested in
 * it). Each action's script comes from its template and runs in the shell with the flow's
 * variables (as String, BigDecimal, Boolean or lists) and the action's parameters as
 * {@code params}; what the script leaves in a variable becomes its new value.
 */
public class ActionPlayer {

    private static final Logger logger = LoggerFactory.getLogger(ActionPlayer.class);

    private final List<Action> actions = new ArrayList<>();
    /**
     * Current value of each variable by name, in declaration order; a later variable with a
     * repeated name replaces the earlier one.
     */
    private final Map<String, RDataType<?>> values = new LinkedHashMap<>();
    private final Map<String, Object> settings = new HashMap<>();
    private final ScriptShell shell;
    private final FreemarkerTemplateProcessor templateProcessor;
    /**
     * Index of the next action to play; it only grows.
     */
    private int position;

    public ActionPlayer(Action rootAction, Set<RecorderVariable> variables, Set<RecorderSetting> settings,
                        ScriptShell shell, FreemarkerTemplateProcessor templateProcessor) {
        addNested(rootAction);
        variables.forEach(variable -> values.put(variable.getName(), variable.getValue()));
        settings.forEach(setting -> this.settings.put(setting.getName(), setting.getValue()));
        this.shell = shell;
        this.templateProcessor = templateProcessor;
    }

    /**
     * Adds each child before that child's own children, so a tree holding open with child click,
     * followed by type, plays open, click, type.
     */
    private void addNested(Action action) {
        for (Action child : action.getChildren()) {
            actions.add(child);
            addNested(child);
        }
    }

    public boolean isNotFinished() {
        return position < actions.size();
    }

    /**
     * Precondition: isNotFinished is true; past the end, the list access throws
     * IndexOutOfBoundsException.
     */
    public void next() {
        // Incrementing here makes the logged position one-based.
        Action action = actions.get(position++);
        Map<String, Object> model = new HashMap<>();
        model.put("settings", settings);
        String script = templateProcessor.process(action, model);
        logger.debug("Playing action {} of {}: {}", position, actions.size(), action.getType());

        Map<String, Object> scriptVariables = new HashMap<>();
        // A fresh map for every action; lists and tables arrive as copies, so the script cannot
        // change stored values directly.
        values.forEach((name, value) -> scriptVariables.put(name, value.toJavaValue()));
        scriptVariables.put("params", new HashMap<>(action.getParams()));
        shell.evaluate(script, scriptVariables);

        // Only declared names are read back. A null keeps the old value, and anything else is
        // converted by the variable's own type, e.g. a NUMBER left as the String "12" becomes
        // RNumber 12.
        values.replaceAll((name, value) -> {
            Object left = scriptVariables.get(name);
            return left == null ? value : value.getDataType().fromJavaValue(left);
        });
    }

    public Map<String, RecorderVariable> getResultingVariables() {
        Map<String, RecorderVariable> result = new LinkedHashMap<>();
        // Each call builds a new map from the current values.
        values.forEach((name, value) -> result.put(name, new FlowVariable(name, value)));
        return result;
    }
}
