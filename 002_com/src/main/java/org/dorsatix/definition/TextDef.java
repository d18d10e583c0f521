/*
 * Holds one trimmed text run from a config and, on each run, fills its template parts with the
 * scraper's default script engine, giving the result as a node.
 */
package org.dorsatix.definition;

import java.util.Collections;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Literal text inside an element; {@code ${...}} parts are evaluated.
 */
public class TextDef extends BaseElementDef {

    private final String text;

    public TextDef(String text) {
        // No attributes and no children, so getAttributes is always empty and getOperationDefs is
        // null.
        super("text", Collections.emptyMap(), null);
        this.text = text;
    }

    @Override
    public Variable execute(Scraper scraper, ScraperContext context) {
        return new NodeVariable(scraper.evaluateTemplate(text, this));
    }
}
