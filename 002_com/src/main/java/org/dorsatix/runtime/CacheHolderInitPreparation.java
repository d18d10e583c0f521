/*
 * Around each run, opens the thread's script cache when the configuration asks for it and always
 * closes it afterwards.
 */
package org.dorsatix.runtime;

import java.util.Map;

import org.dorsatix.runtime.scripting.ScriptCache;

/**
 * Opens the compiled-script cache on the running thread for configurations marked
 * "cacheableScript" (entries expire after "cacheExpireTime" ms), and closes it afterwards.
 */
public class CacheHolderInitPreparation implements ScraperPreparation {

    @Override
    public void before(Scraper scraper) {
        Map<String, Object> runtimeVariables = scraper.getConfiguration().getRuntimeConfigVariables();
        // Only a Boolean true enables the cache; the string "true" does not.
        if (Boolean.TRUE.equals(runtimeVariables.get("cacheableScript"))) {
            Object expire = runtimeVariables.get("cacheExpireTime");
            // A missing or non-numeric expiry passes -1.
            ScriptCache.open(expire instanceof Number ? ((Number) expire).longValue() : -1);
        }
    }

    @Override
    public void after(Scraper scraper) {
        // Called whatever before did, including when the cache was never opened.
        ScriptCache.close();
    }
}
