/*
 * Evaluates Groovy script text against a merged variable map and writes the results back into the
 * caller's map. Each call instantiates the compiled script's class afresh with a new Binding. The
 * additional variables fixed at construction are shared input to every call.
 */
package com.dorsadex.studio.rpa.recorder.playback.shell;

import com.dorsadex.studio.rpa.recorder.playback.shell.compiler.ScriptCompiler;

import groovy.lang.Binding;
import groovy.lang.Script;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.groovy.runtime.InvokerHelper;

/**
 * Runs Groovy playback scripts compiled by the given compiler. Each run gets a binding of its own
 * holding the additional variables and, over them, the run's variables.
 */
public class GroovyShellWrapper implements ScriptShell {

    private final ScriptCompiler compiler;
    private final Map<String, Object> additionalVariables;

    public GroovyShellWrapper(ScriptCompiler compiler, Map<String, Object> additionalVariables) {
        this.compiler = compiler;
        this.additionalVariables = additionalVariables;
    }

    @Override
    public Object evaluate(String scriptText, Map<String, Object> variables) {
        Map<String, Object> bindingVariables = new HashMap<>(additionalVariables);
        // Caller variables are added last, so they win: additional {x=1} with variables {x=2} runs
        // the script with x=2.
        bindingVariables.putAll(variables);
        // A compiled script may come from a cache: each run gets its own instance.
        Script script = InvokerHelper.createScript(compiler.compile(scriptText).getClass(), new Binding(bindingVariables));
        Object result = script.run();
        // Only names the caller passed are refreshed; names the script defines stay out, and a
        // name absent from the binding map becomes null.
        variables.replaceAll((name, value) -> bindingVariables.get(name));
        return result;
    }
}
