/*
 * Turns the text of the plugin's body into the single answer of a named column in the enclosing
 * export. It can also record a rule under that column name, and it always marks the export as a
 * result.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.export;

import org.apache.commons.lang3.StringUtils;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Plugin "single-column" (inside export): the body's text becomes the one answer of column "name".
 * An optional "rule" is recorded among the applied rules under the column name.
 */
public class SingleColumnPlugin extends DorsaTixPlugin {

    private static final String NAME = "name";
    private static final String RULE = "rule";

    @Override
    public String getName() {
        return "single-column";
    }

    public String[] getValidAttributes() {
        return new String[] { NAME, RULE };
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[] { NAME };
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        ExportPlugin exportPlugin = ExportPlugin.enclosing(scraper, this);
        String name = evaluateAttribute(NAME, scraper);
        // Uses the body's toString, so a list body becomes one combined text instead of several
        // answers as in multi-column.
        String value = executeBody(scraper, context).toString();
        exportPlugin.addAnswer(name, value, false);
        String rule = evaluateAttribute(RULE, scraper);
        // A blank or missing rule is not stored. A non-blank one replaces any earlier rule for the
        // same column.
        if (StringUtils.isNotBlank(rule)) {
            exportPlugin.getRules().put(name, rule);
        }
        exportPlugin.setIsResult(true);
        return new NodeVariable(value);
    }
}
