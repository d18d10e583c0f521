/*
 * A commons-pool factory for BeanShell engines. makeObject builds each engine from one shared
 * configuration, and passivateObject resets an engine as it goes back to the pool.
 */
package com.zallero.crowdcontrol.dorsatix.pool;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.dorsatix.runtime.scripting.BeanShellScriptEngine;
import org.dorsatix.runtime.scripting.ScriptEngineConfiguration;

/**
 * Makes the pool's BeanShell engines; a returned engine forgets the variables of its last task.
 */
public class ScriptEngineFactory extends BasePoolableObjectFactory<BeanShellScriptEngine> {

    /**
     * Every engine this factory makes is built from this same configuration object.
     */
    private final ScriptEngineConfiguration configuration;

    public ScriptEngineFactory(ScriptEngineConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public BeanShellScriptEngine makeObject() {
        return new BeanShellScriptEngine(configuration);
    }

    @Override
    public void passivateObject(BeanShellScriptEngine engine) {
        // commons-pool calls this when an engine is returned. The reset keeps one task's variables
        // from reaching the next borrower.
        engine.reset();
    }
}
