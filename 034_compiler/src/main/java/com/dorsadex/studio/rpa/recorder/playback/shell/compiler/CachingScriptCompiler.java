/*
 * Adds access to cache statistics to compilation; the Optional lets an implementation report none.
 */
package com.dorsadex.studio.rpa.recorder.playback.shell.compiler;

import com.google.common.cache.CacheStats;

import java.util.Optional;

/**
 * A compiler that reuses what it compiled before.
 */
public interface CachingScriptCompiler extends ScriptCompiler {

    Optional<CacheStats> collectCacheStats();
}
