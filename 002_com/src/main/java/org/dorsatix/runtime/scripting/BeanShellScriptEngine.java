/*
 * Evaluates code with a BeanShell Interpreter whose namespace carries the configured imports. Each
 * applied configuration, and each reset, replaces the interpreter, which drops every variable set
 * before; eval turns BeanShell's primitive wrappers into plain Java values.
 */
package org.dorsatix.runtime.scripting;

import org.dorsatix.exception.ScriptException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.NameSpace;
import bsh.Primitive;

/**
 * BeanShell engine; the scraper's default.
 */
public class BeanShellScriptEngine extends ScriptEngine {

    private static final Logger logger = LoggerFactory.getLogger(BeanShellScriptEngine.class);

    private Interpreter interpreter;

    public BeanShellScriptEngine(ScriptEngineConfiguration configuration) {
        // Created before configure, so the engine has an interpreter even when the configuration
        // is null and configure applies nothing.
        this.interpreter = new Interpreter();
        configure(configuration);
    }

    @Override
    protected void applyConfiguration(ScriptEngineConfiguration configuration, ClassLoader classLoader) {
        interpreter = new Interpreter();
        interpreter.setClassLoader(classLoader);
        NameSpace nameSpace = interpreter.getNameSpace();
        configuration.getPackages().forEach(nameSpace::importPackage);
        configuration.getClasses().forEach(nameSpace::importClass);
        for (String className : configuration.getStaticImports()) {
            try {
                // With initialize false the class is loaded without running static initializers; a
                // class that is missing or fails to link is logged and skipped so the rest still
                // applies.
                nameSpace.importStatic(Class.forName(className, false, classLoader));
            } catch (ClassNotFoundException | LinkageError e) {
                logger.warn("Static import of {} skipped: {}", className, e.toString());
            }
        }
    }

    @Override
    public void reset() {
        ScriptEngineConfiguration configuration = getConfiguration();
        if (configuration != null) {
            // Rebuilding from the stored configuration and loader drops the variables while
            // keeping the imports.
            applyConfiguration(configuration, getClassLoader());
        } else {
            interpreter = new Interpreter();
        }
    }

    @Override
    public void setVariable(String name, Object value) {
        try {
            interpreter.set(name, value);
        } catch (EvalError | RuntimeException e) {
            // names that are no BeanShell identifiers (e.g. with spaces) stay out of scripts
            logger.debug("Variable '{}' not visible to BeanShell: {}", name, e.toString());
        }
    }

    @Override
    public Object eval(String code) {
        Object result;
        try {
            result = interpreter.eval(code);
        } catch (EvalError e) {
            throw new ScriptException("BeanShell error: " + e.getMessage(), e);
        }
        // VOID comes from code with no value, NULL from a null result; both become null.
        if (result == Primitive.VOID || result == Primitive.NULL) {
            return null;
        }
        // Other primitives are unwrapped, so the script 1 + 2 gives an Integer 3.
        return result instanceof Primitive ? ((Primitive) result).getValue() : result;
    }
}
