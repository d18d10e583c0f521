/*
 * Test plugin that returns its body's text between the evaluated prefix and an optional suffix. It
 * declares prefix as required and only prefix and suffix as valid, so configs missing the prefix
 * or using other attributes fail when parsed.
 */
package org.dorsatix;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Test plugin "wrap": its body's text between the "prefix" attribute (required) and "suffix".
 */
public class WrapPlugin extends DorsaTixPlugin {

    /**
     * Package-private so ParentPrefixPlugin can read it; it holds the value from this wrap's
     * latest execution.
     */
    String prefix;

    @Override
    public String getName() {
        return "wrap";
    }

    @Override
    public String[] getValidAttributes() {
        return new String[] {"prefix", "suffix"};
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[] {"prefix"};
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // Evaluated before the body runs, so parent-prefix elements nested in the body already see
        // this wrap's prefix.
        prefix = evaluateAttribute("prefix", scraper);
        String body = executeBody(scraper, context).toString();
        String suffix = evaluateAttribute("suffix", scraper);
        // A missing suffix evaluates to null and is replaced by an empty string.
        return new NodeVariable(prefix + body + (suffix == null ? "" : suffix));
    }
}
