package com.zallero.crowdcontrol.dorsatix.pool;

import com.zallero.crowdcontrol.dorsatix.executor.DefaultScriptEngineConfiguration;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.dorsatix.runtime.scripting.BeanShellScriptEngine;
import org.dorsatix.runtime.scripting.ScriptEngineConfiguration;

/**
 * Engines are created by ScriptEngineFactory from a single configuration built once per pool, so
 * every pooled engine shares the same default setup.
 */
@Component
public class ScriptEnginePool {

	private static final Logger logger = LoggerFactory.getLogger(ScriptEnginePool.class);
	private static final int MAX_ACTIVE_SCRIPT_ENGINES = 100000;

    private final GenericObjectPool<BeanShellScriptEngine> pool;
    private final ScriptEngineConfiguration scriptEngineConfiguration  = new DefaultScriptEngineConfiguration().get();


    public ScriptEnginePool() {
        pool = new GenericObjectPool<>(new ScriptEngineFactory(scriptEngineConfiguration), MAX_ACTIVE_SCRIPT_ENGINES);

        //When the pool is exhausted, the object pool will either fail, block or grow. Here it fails.
        pool.setWhenExhaustedAction(GenericObjectPool.WHEN_EXHAUSTED_FAIL);

        //We set maximum idle objects to unlimited because if ever the minimum period is to low, the pool will get drained and the GC will collect the unused script engines
        pool.setMinEvictableIdleTimeMillis( -1 );
        // A negative max idle means no cap in commons-pool, so returned engines are kept idle
        // instead of being destroyed.
        pool.setMaxIdle( -1 );

        //We use FIFO since we intend to keep a high amount of idle script engines in the pool so it doesn't matter too much
        pool.setLifo(false);
    }

    public BeanShellScriptEngine getScriptEngine(){
    	try {
			return (BeanShellScriptEngine) pool.borrowObject();
		} catch (Exception e) {
			logger.error("Unable to borrow scriptEngine from pool");
		}
		// Every borrow failure ends here, including the fail-fast error once 100000 engines are
		// active. Callers get null and must check for it.
		return null;
    }

    public void returnScriptEngine(BeanShellScriptEngine scriptEngine){
    	try {
			// Errors on return are logged and swallowed, so the caller is never told the engine
			// did not go back.
			pool.returnObject(scriptEngine);
		} catch (Exception e) {
			logger.info("Unable to return scriptEngine to pool");
		}
    }
}
