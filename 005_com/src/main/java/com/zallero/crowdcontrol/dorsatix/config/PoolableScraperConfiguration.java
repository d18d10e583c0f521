/*
 * A ScraperConfiguration that returns an externally supplied BeanShell engine instead of making a
 * new one, and exposes a fixed set of runtime variables. All other languages still go through the
 * superclass.
 */
package com.zallero.crowdcontrol.dorsatix.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.runtime.scripting.BeanShellScriptEngine;
import org.dorsatix.runtime.scripting.ScriptEngine;
import org.xml.sax.InputSource;

/**
 * A configuration whose BeanShell engine is one borrowed from the pool, with the run settings
 * ("cacheableScript", "cacheExpireTime") given by the executor.
 */
public class PoolableScraperConfiguration extends ScraperConfiguration {

    private final BeanShellScriptEngine scriptEngine;
    /**
     * Read-only after construction, so scripts and the engine see the same values for the whole
     * run.
     */
    private final Map<String, Object> runtimeConfigVariables;

    public PoolableScraperConfiguration(InputSource source, BeanShellScriptEngine scriptEngine,
            Map<String, Object> runtimeConfigVariables) {
        super(source);
        this.scriptEngine = scriptEngine;
        // Copies the caller's map before wrapping it, so later changes to the caller's map are not
        // seen here. A null argument becomes an empty map, so getRuntimeConfigVariables never
        // returns null.
        this.runtimeConfigVariables = runtimeConfigVariables == null
                ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(runtimeConfigVariables));
    }

    @Override
    public Map<String, Object> getRuntimeConfigVariables() {
        return runtimeConfigVariables;
    }

    /**
     * The pooled engine for BeanShell (when there is one); a new engine otherwise.
     */
    @Override
    public ScriptEngine createScriptEngine(String language) {
        // Every BeanShell request gets the same engine instance, so all BeanShell scripts in this
        // configuration share its variables. Without an injected engine, or for any other
        // language, the superclass creates the engine.
        if (LANGUAGE_BEANSHELL.equals(language) && scriptEngine != null) {
            return scriptEngine;
        }
        return super.createScriptEngine(language);
    }
}
