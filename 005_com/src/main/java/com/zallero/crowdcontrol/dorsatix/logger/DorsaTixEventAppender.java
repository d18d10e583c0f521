/*
 * Keeps each thread's current ScraperContext in a ThreadLocal, so code on that thread can reach
 * the running task's context without passing it along.
 */
package com.zallero.crowdcontrol.dorsatix.logger;

import org.dorsatix.runtime.ScraperContext;

/**
 * Holds the context of the task running on this thread, so that log events can be tied to it.
 */
public final class DorsaTixEventAppender {

    private static final ThreadLocal<ScraperContext> CURRENT_CONTEXT = new ThreadLocal<>();

    private DorsaTixEventAppender() {
    }

    /**
     * null clears it.
     */
    public static void setCurrentContext(ScraperContext context) {
        // Removing the entry rather than storing null frees the context. It also keeps a later
        // task on a reused thread from seeing a context left behind.
        if (context == null) {
            CURRENT_CONTEXT.remove();
        } else {
            CURRENT_CONTEXT.set(context);
        }
    }
}
