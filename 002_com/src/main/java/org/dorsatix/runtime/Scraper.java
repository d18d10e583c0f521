/*
 * Holds one configuration's run state, namely the variable context, an HTTP client manager, script
 * engines cached per language and a stack of running plugins, and runs definitions by calling each
 * one's execute with itself and the context. Engines are created lazily, receive every context
 * variable when created and later changes through onContextChange. Templates are always filled by
 * the default-language engine, and getRunningProcessorOfType sees only plugins added with
 * pushRunningProcessor and not yet removed.
 */
package org.dorsatix.runtime;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dorsatix.definition.BaseElementDef;
import org.dorsatix.definition.IElementDef;
import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.exception.ConfigurationException;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.scripting.ScriptEngine;
import org.dorsatix.runtime.scripting.ScriptEngineConfiguration;
import org.dorsatix.runtime.templaters.BaseTemplater;
import org.dorsatix.runtime.variables.EmptyVariable;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.runtime.web.HttpClientManager;

/**
 * Runs a machine config: its elements in document order, against one context of variables.
 */
public class Scraper {

    private final ScraperConfiguration configuration;
    private final String workingDir;
    private final HttpClientManager httpClientManager = new HttpClientManager();
    private final ScraperContext context;
    /**
     * At most one engine per language for this scraper, created on first request and guarded by
     * this object's lock.
     */
    private final Map<String, ScriptEngine> scriptEngines = new HashMap<>();
    /**
     * Used as a stack: push adds at the front and iteration starts there, so the most recently
     * pushed plugin is found first.
     */
    private final Deque<DorsaTixPlugin> runningProcessors = new ArrayDeque<>();

    public Scraper(ScraperConfiguration configuration, String workingDir) {
        this.configuration = configuration;
        this.workingDir = workingDir;
        this.context = new ScraperContext(this);
    }

    /**
     * Runs the whole config.
     */
    public void execute() {
        execute(configuration.getOperations());
    }

    /**
     * Runs the given definitions in order and gives their values as one list.
     */
    public Variable execute(List<IElementDef> ops) {
        // Each definition contributes exactly one item, so the list has as many items as ops.
        ListVariable result = new ListVariable();
        for (IElementDef def : ops) {
            result.addVariable(run(def));
        }
        return result;
    }

    /**
     * Runs an element's children and gives their values as one list (empty when it has none).
     */
    public Variable executeBody(IElementDef elementDef) {
        IElementDef[] defs = elementDef.getOperationDefs();
        if (defs == null) {
            // A childless element gives an empty list rather than null.
            return new ListVariable();
        }
        ListVariable result = new ListVariable();
        for (IElementDef def : defs) {
            result.addVariable(run(def));
        }
        return result;
    }

    private Variable run(IElementDef def) {
        // Only BaseElementDef subclasses can execute; any other IElementDef is rejected as a
        // config error.
        if (!(def instanceof BaseElementDef)) {
            throw new ConfigurationException("Cannot run element <" + def.getShortElementName() + ">");
        }
        Variable value = ((BaseElementDef) def).execute(this, context);
        // Null results become empty variables, so result lists never hold null.
        return value != null ? value : new EmptyVariable();
    }

    public ScraperContext getContext() {
        return context;
    }

    public ScraperConfiguration getConfiguration() {
        return configuration;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public HttpClientManager getHttpClientManager() {
        return httpClientManager;
    }

    /**
     * Puts a Java value into the context: Variables as they are, null as an empty variable,
     * collections and arrays as a list of their items, anything else (maps too) as a node.
     */
    public void addVariableToContext(String name, Object value) {
        context.setVar(name, toVariable(value));
    }

    private static Variable toVariable(Object value) {
        if (value == null) {
            return new EmptyVariable();
        }
        if (value instanceof Variable) {
            return (Variable) value;
        }
        // Only object arrays count here; an int[] is wrapped as a single node. Items are not
        // converted further: List.of("a", List.of("b")) gives two nodes, the second holding the
        // inner list.
        if (value instanceof Collection || value instanceof Object[]) {
            Collection<?> items = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            ListVariable list = new ListVariable();
            for (Object item : items) {
                list.addVariable(new NodeVariable(item));
            }
            return list;
        }
        return new NodeVariable(value);
    }

    /**
     * The innermost running plugin of that type, or null.
     */
    public <T> T getRunningProcessorOfType(Class<T> type) {
        Iterator<DorsaTixPlugin> iterator = runningProcessors.iterator();
        while (iterator.hasNext()) {
            DorsaTixPlugin processor = iterator.next();
            // With an outer plugin A and an inner plugin B both of the type, B is returned.
            if (type.isInstance(processor)) {
                return type.cast(processor);
            }
        }
        return null;
    }

    public void pushRunningProcessor(DorsaTixPlugin processor) {
        runningProcessors.push(processor);
    }

    public void popRunningProcessor(DorsaTixPlugin processor) {
        // Removes by equality wherever the plugin sits, so an out-of-order pop still removes the
        // right one; an absent plugin is ignored.
        runningProcessors.remove(processor);
    }

    /**
     * The engine of the config's default language.
     */
    public ScriptEngine getScriptEngine() {
        return getScriptEngine(configuration.getDefaultScriptLanguage());
    }

    /**
     * The engine of that language ("beanshell", "groovy"), set up on first use with the
     * configuration's script settings and every context variable.
     */
    public synchronized ScriptEngine getScriptEngine(String language) {
        ScriptEngineConfiguration engineConfiguration = configuration.getScriptEngineConfiguration();
        ScriptEngine engine = scriptEngines.get(language);
        if (engine == null) {
            // Reset happens before the context variables are copied in, so the copy is not wiped;
            // every variable set so far is then visible to the new engine.
            engine = configuration.createScriptEngine(language);
            // a pooled engine may come set up for an earlier task
            engine.configure(engineConfiguration);
            engine.reset();
            scriptEngines.put(language, engine);
            context.forEach(engine::setVariable);
        } else if (engineConfiguration != null && engine.getConfiguration() != engineConfiguration) {
            engine.configure(engineConfiguration);
            context.forEach(engine::setVariable);
        }
        return engine;
    }

    /**
     * The loader of the scripts' own classes when the configuration gives one (a class loader or
     * extra classpath entries); null when scripts use the application's classes.
     */
    public ClassLoader getScriptClassLoader() {
        ScriptEngineConfiguration engineConfiguration = configuration.getScriptEngineConfiguration();
        if (engineConfiguration == null) {
            return null;
        }
        if (engineConfiguration.getClassLoader() != null) {
            // An explicit loader wins over extra classpath entries.
            return engineConfiguration.getClassLoader();
        }
        if (engineConfiguration.getAdditionalClasspaths().isEmpty()) {
            return null;
        }
        // Creates the default engine if it does not exist yet and uses the loader it built from
        // the extra entries.
        return getScriptEngine().getClassLoader();
    }

    /**
     * Fills the template with the default script engine.
     */
    public String evaluateTemplate(String template, IElementDef elementDef) {
        // Templates always use the default language, even inside a script element of another
        // language.
        return BaseTemplater.execute(template, getScriptEngine(), elementDef);
    }

    synchronized void onContextChange(String name, Object value) {
        // Every engine created so far receives the change, and engines made later copy it from the
        // context; the lock keeps this from interleaving with engine creation.
        for (ScriptEngine engine : scriptEngines.values()) {
            engine.setVariable(name, value);
        }
    }
}
