/*
 * A template for export plugins that put one value into a named column. It runs the body, unwraps
 * a single-element result, asks the subclass for a value-source text, then asks it for the value,
 * and adds that value as one answer of the enclosing export. The export is always marked as a
 * result.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.export;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Puts one value taken from the object its body gives into the column "name" of the enclosing
 * export. How the value is taken is up to the subclass.
 */
public abstract class PutToColumnAbstractPlugin extends DorsaTixPlugin {

    protected static final String NAME = "name";

    /**
     * The text that tells the subclass where the value is, e.g. a property expression.
     */
    protected abstract String evaluateValueSourceDescriptor(Scraper scraper);

    /**
     * Derives the column value from the unwrapped body object, using the descriptor that
     * evaluateValueSourceDescriptor returned.
     */
    protected abstract String obtainValueToPut(String valueSourceDescriptor, Object object);

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        ExportPlugin exportPlugin = ExportPlugin.enclosing(scraper, this);
        String name = evaluateAttribute(NAME, scraper);
        // The body runs before the descriptor is evaluated, so this order is also the order of any
        // side effects of the two.
        Object object = unwrap(executeBody(scraper, context));
        String value = obtainValueToPut(evaluateValueSourceDescriptor(scraper), object);
        // Passes false for the third argument, as single-column does.
        exportPlugin.addAnswer(name, value, false);
        exportPlugin.setIsResult(true);
        // Returns the stored value so the config can use it further.
        return new NodeVariable(value);
    }

    /**
     * A body of one element gives that element's object.
     */
    private static Object unwrap(Variable body) {
        // Any other body, including an empty or multi-element list, gives the whole body's wrapped
        // object. For example, [x] gives x, but [x, y] gives the list itself.
        if (body instanceof ListVariable && ((ListVariable) body).toList().size() == 1) {
            return ((ListVariable) body).get(0).getWrappedObject();
        }
        return body.getWrappedObject();
    }
}
