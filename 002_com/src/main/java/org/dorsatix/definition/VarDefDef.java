/*
 * Fills the name template first, then runs the body, stores the body's list of values in the
 * shared context under that name and returns the same value.
 */
package org.dorsatix.definition;

import java.util.List;
import java.util.Map;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.Variable;

/**
 * {@code <var-def name="x">body</var-def>}: runs the body and stores its value in the context
 * under the (templated) name.
 */
public class VarDefDef extends BaseElementDef {

    public static final String NAME = "var-def";

    public VarDefDef(Map<String, String> attributes, List<IElementDef> operationDefs) {
        super(NAME, attributes, operationDefs);
    }

    @Override
    public Variable execute(Scraper scraper, ScraperContext context) {
        // The name is templated before the body runs, so variables the body sets cannot affect it.
        String name = scraper.evaluateTemplate(getAttribute("name"), this);
        Variable value = scraper.executeBody(this);
        // The stored value is always a list, even for one child: a single text child gives a
        // one-item list.
        context.setVar(name, value);
        return value;
    }
}
