/*
 * Test plugin that returns the prefix of the innermost WrapPlugin running around it, or "none"
 * when there is no such wrap. It reads WrapPlugin's package-private prefix field, which that wrap
 * sets before running its body.
 */
package org.dorsatix;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Test plugin "parent-prefix": the prefix of the innermost running "wrap", or "none".
 */
public class ParentPrefixPlugin extends DorsaTixPlugin {

    @Override
    public String getName() {
        return "parent-prefix";
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // Null when this element is not nested inside a wrap that is currently executing.
        WrapPlugin wrap = scraper.getRunningProcessorOfType(WrapPlugin.class);
        return new NodeVariable(wrap == null ? "none" : wrap.prefix);
    }
}
