/*
 * Collects every non-empty value the body produces, flattening nested lists and script collections
 * into one list. It adds each value as an answer of one column in the enclosing export, optionally
 * records a rule, and sets the export's result and splitting flags. The flattened list is returned
 * to the config as the plugin's value.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.export;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Plugin "multi-column" (inside export): every item of the body becomes one answer of column
 * "name". With split-results="true" the export gives one question per answer.
 */
public class MultiColumnPlugin extends DorsaTixPlugin {

    private static final String NAME = "name";
    private static final String RULE = "rule";
    private static final String SPLIT_RESULTS = "split-results";

    @Override
    public String getName() {
        return "multi-column";
    }

    /**
     * Lists "split-results" as well, unlike single-column. Only "name" is required.
     */
    public String[] getValidAttributes() {
        return new String[] { NAME, RULE, SPLIT_RESULTS };
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[] { NAME };
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        // The export is looked up before the body runs, so the answers go to the export that
        // contains this plugin.
        ExportPlugin exportPlugin = ExportPlugin.enclosing(scraper, this);
        String name = evaluateAttribute(NAME, scraper);
        Variable body = executeBody(scraper, context);
        ListVariable values = new ListVariable();
        // Flattens the body before anything is added. For example, a body of [[a, b], ""] gives
        // the values a and b.
        collect(body, values);
        List<?> items = values.toList();
        for (int i = 0; i < items.size(); i++) {
            // Passes true as the third argument, where single-column passes false.
            exportPlugin.addAnswer(name, values.get(i).toString(), true);
        }
        String rule = evaluateAttribute(RULE, scraper);
        // A blank or missing rule is not recorded. A non-blank rule replaces any earlier rule
        // stored under the same column name.
        if (StringUtils.isNotBlank(rule)) {
            exportPlugin.getRules().put(name, rule);
        }
        // The multiplying and result flags are set only when at least one value was found, so an
        // empty body leaves the export's flags as they were.
        if (!items.isEmpty()) {
            exportPlugin.setWasMultiplying(true);
            exportPlugin.setIsResult(true);
        }
        // Defaults to false and only ever turns splitting on. A false attribute never clears an
        // earlier true.
        if (evaluateAttributeAsBoolean(SPLIT_RESULTS, false, scraper)) {
            exportPlugin.setSplitResults(true);
        }
        return values;
    }

    /**
     * Flattens nested lists, also collections a script gave; empty values are left out.
     */
    private static void collect(Variable variable, ListVariable values) {
        // Walks the tree depth-first, so values keep their order in the source.
        if (variable instanceof ListVariable) {
            ListVariable list = (ListVariable) variable;
            for (int i = 0; i < list.toList().size(); i++) {
                collect(list.get(i), values);
            }
        } else if (variable != null && variable.getWrappedObject() instanceof Collection) {
            for (Object item : (Collection<?>) variable.getWrappedObject()) {
                collect(item instanceof Variable ? (Variable) item : new NodeVariable(item), values);
            }
        } else if (variable != null && !variable.isEmpty()) {
            values.addVariable(variable);
        }
    }
}
