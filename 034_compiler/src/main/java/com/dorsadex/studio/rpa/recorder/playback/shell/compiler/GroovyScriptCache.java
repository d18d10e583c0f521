/*
 * Static factory for caching compilers: it always wraps the given compiler in an
 * EnabledGroovyScriptCache and passes the configuration string through unchanged. The private
 * constructor keeps the class from being instantiated.
 */
package com.dorsadex.studio.rpa.recorder.playback.shell.compiler;

/**
 * Caches of compiled playback scripts.
 */
public final class GroovyScriptCache {

    private GroovyScriptCache() {
    }

    /**
     * A cache over the compiler, its policy given as a Guava CacheBuilderSpec
     * (e.g. "maximumSize=100, recordStats").
     */
    public static CachingScriptCompiler forCompiler(ScriptCompiler compiler, String cacheConfiguration) {
        return new EnabledGroovyScriptCache(compiler, cacheConfiguration);
    }
}
