/*
 * Evaluates Groovy code in a GroovyShell sharing one Binding, so variables set on the engine are
 * seen by every script. While ScriptCache has a map open on the current thread, eval compiles each
 * distinct code text once and runs a new Script instance per call; otherwise the shell compiles on
 * every eval.
 */
package org.dorsatix.runtime.scripting;

import java.util.Map;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.customizers.ImportCustomizer;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.dorsatix.exception.ScriptException;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

/**
 * Groovy engine. While a script cache is open on the thread (see ScriptCache), compiled scripts
 * are reused.
 */
public class GroovyScriptEngine extends ScriptEngine {

    private final Binding binding = new Binding();
    private GroovyShell shell;
    /**
     * Prefix of this engine's cache keys: compiled scripts are shared only between engines set up
     * alike (same imports, same class loader).
     */
    private String cacheKeyPrefix = "";

    public GroovyScriptEngine(ScriptEngineConfiguration configuration) {
        this.shell = new GroovyShell(binding);
        configure(configuration);
    }

    @Override
    protected void applyConfiguration(ScriptEngineConfiguration configuration, ClassLoader classLoader) {
        ImportCustomizer imports = new ImportCustomizer();
        configuration.getPackages().forEach(imports::addStarImports);
        configuration.getClasses().forEach(imports::addImports);
        configuration.getStaticImports().forEach(imports::addStaticStars);
        CompilerConfiguration compilerConfiguration = new CompilerConfiguration();
        compilerConfiguration.addCompilationCustomizers(imports);
        // The same binding goes to the new shell, so reconfiguring keeps variables already set.
        shell = new GroovyShell(classLoader, binding, compilerConfiguration);
        // With one package p and no classes or static imports the prefix reads [p]|[]|[]| then the
        // loader's identity hash and a bar, and the code text follows it.
        cacheKeyPrefix = configuration.getPackages() + "|" + configuration.getClasses() + "|"
                + configuration.getStaticImports() + "|" + System.identityHashCode(classLoader) + "|";
    }

    @Override
    public void setVariable(String name, Object value) {
        binding.setVariable(name, value);
    }

    @Override
    public void reset() {
        // Only the variables go; the shell and its imports remain.
        binding.getVariables().clear();
    }

    @Override
    public Object eval(String code) {
        try {
            Map<String, Class<?>> cache = ScriptCache.current();
            if (cache == null) {
                return shell.evaluate(code);
            }
            // Same code under different imports or loader compiles separately; only the Class is
            // reused, each call gets a new Script bound to this engine's binding.
            Class<?> scriptClass = cache.computeIfAbsent(cacheKeyPrefix + code, key -> shell.parse(code).getClass());
            Script script = InvokerHelper.createScript(scriptClass, binding);
            return script.run();
        } catch (RuntimeException e) {
            throw new ScriptException("Groovy error: " + e.getMessage(), e);
        }
    }
}
