/*
 * Runs every shared preparation's before hook in list order, then the inherited execute, then
 * every after hook in that same order, even if execution throws.
 */
package org.dorsatix.runtime;

import java.util.Arrays;
import java.util.List;

import org.dorsatix.definition.IElementDef;
import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.runtime.variables.Variable;

/**
 * Scraper that runs a fixed set of preparations before and after each execution.
 */
public class CustomScraper extends Scraper {
    /**
     * Shared by all instances; the class loader is captured once, from whichever thread
     * initializes this class.
     */
    private static final List<ScraperPreparation> PREPARATIONS = Arrays.asList(
            new CacheHolderInitPreparation(),
            new DriverManagerPreparation(),
            new TcclScraperPreparation(Thread.currentThread().getContextClassLoader())
    );

    public CustomScraper(ScraperConfiguration configuration, String workingDir) {
        super(configuration, workingDir);
    }

    @Override
    public Variable execute(List<IElementDef> ops) {
        // A throwing before hook skips execution and all after hooks.
        PREPARATIONS.forEach(sp -> sp.before(this));

        try {
            return super.execute(ops);
        } finally {
            PREPARATIONS.forEach(sp -> sp.after(this));
        }
    }
}
