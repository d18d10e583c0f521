/*
 * Switches the thread's context class loader for the length of a scraper run, keeping each
 * replaced loader on a per-thread stack so nested runs unwind in reverse order. Calls to before
 * and after must come in matching pairs on the same thread.
 */
package org.dorsatix.runtime;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the scraper with a known context class loader: the scripts' own loader when the
 * configuration gives one, else the loader given here; the thread's previous loader is restored
 * afterwards.
 */
public class TcclScraperPreparation implements ScraperPreparation {

    /** Previous loaders; runs may nest (a plugin executing definitions). */
    private static final ThreadLocal<Deque<ClassLoader>> PREVIOUS = ThreadLocal.withInitial(ArrayDeque::new);

    private final ClassLoader classLoader;

    public TcclScraperPreparation(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public void before(Scraper scraper) {
        Thread thread = Thread.currentThread();
        PREVIOUS.get().push(thread.getContextClassLoader());
        ClassLoader scriptLoader = scraper.getScriptClassLoader();
        // A null script loader falls back to the constructor's loader, which may itself be null.
        thread.setContextClassLoader(scriptLoader != null ? scriptLoader : classLoader);
    }

    @Override
    public void after(Scraper scraper) {
        Deque<ClassLoader> previous = PREVIOUS.get();
        // An after without a matching before leaves the loader unchanged.
        if (!previous.isEmpty()) {
            Thread.currentThread().setContextClassLoader(previous.pop());
        }
    }
}
