/*
 * Holds a run's named values in a HashMap and reports every write to the owning scraper through
 * onContextChange, so anything stored, including the three entries added at construction, reaches
 * the scraper.
 */
package org.dorsatix.runtime;

import java.util.HashMap;

import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;
import org.dorsatix.utils.SystemUtilities;

/**
 * Variables of one scraper run, by name. Besides Variables it holds "log" (an slf4j Logger),
 * "sys" and "http". Every entry is also visible to the scraper's script engines.
 */
public class ScraperContext extends HashMap<String, Object> {

    private final transient Scraper scraper;

    public ScraperContext(Scraper scraper) {
        // Assigned before the puts below so the overridden put already reports log, sys and http
        // to the scraper.
        this.scraper = scraper;
        put("log", ConfigExecutionLogger.log);
        put("sys", new SystemUtilities(scraper));
        put("http", scraper.getHttpClientManager());
    }

    /**
     * The variable of that name, null when there is none; a non-Variable entry comes wrapped.
     */
    public Variable getVar(String name) {
        Object value = get(name);
        if (value == null) {
            return null;
        }
        // A plain object gets a new NodeVariable on each call.
        return value instanceof Variable ? (Variable) value : new NodeVariable(value);
    }

    public void setVar(String name, Variable value) {
        put(name, value);
    }

    @Override
    public Object put(String name, Object value) {
        Object previous = super.put(name, value);
        // Skipped when no scraper is set, as for this transient field after the map is
        // deserialized.
        if (scraper != null) {
            scraper.onContextChange(name, value);
        }
        return previous;
    }
}
