/*
 * Computes a release time as now plus time-in-seconds and stores it in the context as releaseDate,
 * in epoch milliseconds. The plugin returns an empty variable, so its only effect is that context
 * entry.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.export;

import java.time.Instant;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.EmptyVariable;
import org.dorsatix.runtime.variables.Variable;

public class ReleasePlugin extends DorsaTixPlugin {

    private static final int DEFAULT_RELEASE_INTERVAL_IN_SECONDS = 60;

    private static final String PLUGIN_NAME = "release";

    private static final String ATTRIBUTE_SECONDS = "time-in-seconds";

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    public String[] getValidAttributes() {
        return new String[] { ATTRIBUTE_SECONDS };
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[] { ATTRIBUTE_SECONDS };
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // 60 is passed as the default for time-in-seconds.
        final int seconds = evaluateAttributeAsInteger(ATTRIBUTE_SECONDS, DEFAULT_RELEASE_INTERVAL_IN_SECONDS, scraper);

        // For example, with now at 1,000,000 ms and 60 seconds, the result is 1,060,000; a
        // negative value gives a time in the past.
        final long releaseDate = Instant.now().plusSeconds(seconds).toEpochMilli();

        scraper.addVariableToContext("releaseDate", releaseDate);

        return new EmptyVariable();
    }
}
