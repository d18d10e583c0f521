/*
 * Holds the input value a converter works on and the shared failure path. Subclasses call
 * handleErrorValue when a value cannot be converted; it either turns the element's evaluated
 * on-error text into the result or throws.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.convert;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Base of the converter plugins. Inside convert-json a converter gets each value named in its
 * "for" attribute through {@link #setInputValue(String)}; an empty result means the value could
 * not be converted. The "on-error" attribute gives the result to use then; without it the
 * conversion fails.
 */
public abstract class AbstractConverterPlugin extends DorsaTixPlugin {

    protected static final String FOR = "for";
    protected static final String ON_ERROR = "on-error";

    /**
     * Per-instance state that must be set before each conversion; it keeps the last value until it
     * is replaced.
     */
    private String inputValue;

    public String[] getValidAttributes() {
        return new String[] {FOR, ON_ERROR};
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public String getInputValue() {
        return inputValue;
    }

    /**
     * The evaluated "on-error" value, or a PluginException when the element has none.
     */
    protected Variable handleErrorValue(Scraper scraper, Variable value, Throwable cause) {
        String onError = evaluateAttribute(ON_ERROR, scraper);
        // Only a null evaluation counts as no fallback; an on-error that evaluates to an empty
        // string is still used and gives an empty result.
        if (onError == null) {
            // A null value prints as empty quotes, as in: <name> cannot convert value ''. The
            // cause is chained when one is given.
            String message = "<" + getName() + "> cannot convert value '" + (value == null ? "" : value.toString()) + "'";
            throw cause == null ? new PluginException(message) : new PluginException(message, cause);
        }
        return new NodeVariable(onError);
    }
}
