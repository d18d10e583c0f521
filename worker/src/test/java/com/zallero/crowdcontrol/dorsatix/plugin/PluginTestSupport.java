package com.zallero.crowdcontrol.dorsatix.plugin;

import java.io.StringReader;

import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.runtime.Scraper;
import org.xml.sax.InputSource;

/**
 * Runs plugins the way a task does: a machine config parsed and run by the engine.
 */
public final class PluginTestSupport {

    private PluginTestSupport() {
    }

    public static Scraper scraper(String config) {
        return new Scraper(new ScraperConfiguration(new InputSource(new StringReader(config))), ".");
    }
}
