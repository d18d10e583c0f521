/*
 * Gives plugins a common run path: execute pushes the instance onto the scraper's stack of running
 * processors, calls the subclass's executePlugin, and pops it again even when that throws.
 * Subclasses read their settings through the evaluateAttribute helpers, which fetch the raw
 * attribute from the bound definition and fill it as a template with the scraper's script engine.
 * setElementDef must therefore be called before executing.
 */
package org.dorsatix.runtime.processors;

import org.dorsatix.definition.DorsaTixPluginDef;
import org.dorsatix.definition.IElementDef;
import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.templaters.BaseTemplater;
import org.dorsatix.runtime.variables.Variable;

/**
 * Base of every plugin. A config element whose name equals {@link #getName()} is run by a new
 * instance of the plugin, bound to that element's definition.
 */
public abstract class DorsaTixPlugin {

    /**
     * Set through setElementDef; executeBody and the attribute helpers dereference it, so they
     * need it set first.
     */
    protected DorsaTixPluginDef elementDef;

    /**
     * Element name in the machine config.
     */
    public abstract String getName();

    /**
     * Attributes the element may carry; null allows any.
     */
    public String[] getValidAttributes() {
        return null;
    }

    /**
     * Attributes the element must carry.
     */
    public String[] getRequiredAttributes() {
        // By default no attribute is required.
        return new String[0];
    }

    /**
     * Suggested values of an attribute, for editors; null when there are none.
     */
    public String[] getAttributeValueSuggestions(String attributeName) {
        return null;
    }

    /**
     * Plugins that come with this one (usable only inside it).
     */
    public Class[] getDependantProcessors() {
        return null;
    }

    public abstract Variable executePlugin(Scraper scraper, ScraperContext context);

    /**
     * Runs the plugin while it is on the scraper's stack of running processors.
     */
    public Variable execute(Scraper scraper, ScraperContext context) {
        scraper.pushRunningProcessor(this);
        try {
            return executePlugin(scraper, context);
        } finally {
            // In finally so a thrown exception still removes this plugin, keeping pushes and pops
            // balanced.
            scraper.popRunningProcessor(this);
        }
    }

    public void setElementDef(DorsaTixPluginDef elementDef) {
        this.elementDef = elementDef;
    }

    public IElementDef getElementDef() {
        return elementDef;
    }

    /**
     * Runs the element's children and gives their values.
     */
    protected Variable executeBody(Scraper scraper, ScraperContext context) {
        // The context argument is unused; the scraper runs the children of this plugin's own
        // definition.
        return scraper.executeBody(elementDef);
    }

    /**
     * The attribute's template evaluated, or null when the element does not carry it.
     */
    protected String evaluateAttribute(String attributeName, Scraper scraper) {
        Object template = elementDef.getAttributes().get(attributeName);
        if (template == null) {
            return null;
        }
        // toString lets any attribute value serve as a template; one without ${ comes back
        // unchanged.
        return BaseTemplater.execute(template.toString(), scraper.getScriptEngine(), elementDef);
    }

    protected boolean evaluateAttributeAsBoolean(String attributeName, boolean defaultValue, Scraper scraper) {
        String value = evaluateAttribute(attributeName, scraper);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        value = value.trim();
        // Only true or yes in any case, and 1, give true; other non-blank text, such as on or 2,
        // gives false rather than the default.
        return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "1".equals(value);
    }

    protected int evaluateAttributeAsInteger(String attributeName, int defaultValue, Scraper scraper) {
        String value = evaluateAttribute(attributeName, scraper);
        if (value == null || value.trim().isEmpty()) {
            // Missing or blank gives the default; spaces are trimmed, so " 42 " parses to 42.
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new PluginException("Attribute '" + attributeName + "' of <" + getName() + "> is not an integer: " + value, e);
        }
    }

    protected double evaluateAttributeAsDouble(String attributeName, double defaultValue, Scraper scraper) {
        String value = evaluateAttribute(attributeName, scraper);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Accepts what Double.parseDouble does, so 1e3 gives 1000.0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new PluginException("Attribute '" + attributeName + "' of <" + getName() + "> is not a number: " + value, e);
        }
    }
}
