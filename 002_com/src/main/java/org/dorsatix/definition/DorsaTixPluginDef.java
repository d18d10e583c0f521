/*
 * Ties an element to a plugin class and, on every run, creates a fresh plugin instance, binds it
 * to this definition and lets it execute, so no plugin state carries over from one run to the
 * next.
 */
package org.dorsatix.definition;

import java.util.List;
import java.util.Map;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.variables.Variable;

/**
 * An element handled by a plugin class, matched by the plugin's name.
 */
public class DorsaTixPluginDef extends BaseElementDef {

    private final Class<? extends DorsaTixPlugin> pluginClass;

    public DorsaTixPluginDef(String shortElementName, Map<String, String> attributes, List<IElementDef> operationDefs,
            Class<? extends DorsaTixPlugin> pluginClass) {
        super(shortElementName, attributes, operationDefs);
        this.pluginClass = pluginClass;
    }

    /**
     * A new plugin instance bound to this definition.
     */
    public DorsaTixPlugin createPlugin() {
        DorsaTixPlugin plugin;
        try {
            // The plugin class needs an accessible no-argument constructor; any reflective failure
            // is turned into a PluginException naming the class.
            plugin = pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new PluginException("Cannot create plugin " + pluginClass.getName(), e);
        }
        // Bound before returning, so every instance handed out already knows its definition.
        plugin.setElementDef(this);
        return plugin;
    }

    @Override
    public Variable execute(Scraper scraper, ScraperContext context) {
        return createPlugin().execute(scraper, context);
    }
}
