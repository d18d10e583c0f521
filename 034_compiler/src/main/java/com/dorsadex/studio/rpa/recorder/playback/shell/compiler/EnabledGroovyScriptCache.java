package com.dorsadex.studio.rpa.recorder.playback.shell.compiler;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.CacheStats;
import com.google.common.cache.LoadingCache;

import groovy.lang.Script;

import java.util.Optional;

/**
 * This {@link CachingScriptCompiler} stores the results of script compilation in a Guava cache.
 * The policy of this cache is defined by the {@link com.google.common.cache.CacheBuilderSpec}
 * string, provided to the constructor.
 */
public final class EnabledGroovyScriptCache implements CachingScriptCompiler {

    private final LoadingCache<String, Script> scriptCache;

    public EnabledGroovyScriptCache(ScriptCompiler compiler, String cacheConfiguration) {
        this.scriptCache = CacheBuilder.from(cacheConfiguration).build(new CacheLoader<String, Script>() {
            @Override
            public Script load(String key) {
                return compiler.compile(key);
            }
        });
    }

    @Override
    public Script compile(String scriptText) {
        // Identical script text returns the same cached Script instance. A compile failure
        // surfaces wrapped in UncheckedExecutionException, and a null result raises
        // InvalidCacheLoadException.
        return scriptCache.getUnchecked(scriptText);
    }

    @Override
    public Optional<CacheStats> collectCacheStats() {
        // All counts stay zero unless the configuration string enables recordStats.
        return Optional.of(scriptCache.stats());
    }

}
