package org.dorsatix.runtime;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the scraper with a known context class loader: the scripts' own loader when the
 * configuration names one, else the loader given here; the thread's previous loader is restored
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
        ClassLoader configured = scraper.getConfiguration().getScriptEngineConfiguration() != null
                ? scraper.getConfiguration().getScriptEngineConfiguration().getClassLoader() : null;
        thread.setContextClassLoader(configured != null ? configured : classLoader);
    }

    @Override
    public void after(Scraper scraper) {
        Deque<ClassLoader> previous = PREVIOUS.get();
        if (!previous.isEmpty()) {
            Thread.currentThread().setContextClassLoader(previous.pop());
        }
    }
}
