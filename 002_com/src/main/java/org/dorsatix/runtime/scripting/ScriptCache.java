/*
 * Keeps one process-wide Guava cache of compiled script classes and exposes its map only to
 * threads between an open and the matching close. The per-thread depth lets nested open and close
 * pairs share the map until the outermost close.
 */
package org.dorsatix.runtime.scripting;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

/**
 * Compiled scripts shared by the runs of cacheable configurations. A run opens the cache on its
 * thread before executing and closes it after; entries unused for the expiry time are dropped.
 */
public final class ScriptCache {

    private static final ThreadLocal<Map<String, Class<?>>> CURRENT = new ThreadLocal<>();
    /** Open count on the thread; runs may nest. */
    private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);
    private static volatile Cache<String, Class<?>> shared;
    private static long sharedExpireMillis = -1;

    private ScriptCache() {
    }

    public static synchronized void open(long expireMillis) {
        // A different expiry replaces the cache, dropping all entries; maps other threads already
        // hold keep pointing at the old cache.
        if (shared == null || sharedExpireMillis != expireMillis) {
            CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
            // Zero or negative means entries are never dropped for disuse.
            if (expireMillis > 0) {
                builder.expireAfterAccess(expireMillis, TimeUnit.MILLISECONDS);
            }
            shared = builder.build();
            sharedExpireMillis = expireMillis;
        }
        CURRENT.set(shared.asMap());
        DEPTH.get()[0]++;
    }

    public static void close() {
        int[] depth = DEPTH.get();
        // Only the close bringing the count to zero clears the thread's state; a close with no
        // open clears it too.
        if (depth[0] > 0 && --depth[0] > 0) {
            return;
        }
        CURRENT.remove();
        DEPTH.remove();
    }

    static Map<String, Class<?>> current() {
        return CURRENT.get();
    }
}
