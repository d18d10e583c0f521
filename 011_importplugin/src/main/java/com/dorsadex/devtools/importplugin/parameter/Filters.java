/*
 * Bundles the property and plugin filters and applies them to a Maven model in place: properties
 * first, then the build's plugins, then the build's plugin management section.
 */
package com.dorsadex.devtools.importplugin.parameter;

import java.util.Optional;

import org.apache.maven.model.Model;
import org.apache.maven.model.PluginConfiguration;

public class Filters {
    private PropertiesFilters properties = new PropertiesFilters();
    private PluginFilters plugins = new PluginFilters();
    private final PluginFilters pluginManagement = new PluginFilters();

    public void setProperties(PropertiesFilters properties) {
        this.properties = properties;
    }

    public void setPlugins(PluginFilters plugins) {
        this.plugins = plugins;
    }

    public void apply(Model model) {
        properties.apply(model);
        // Optional skips the plugin steps when the model has no build section; the model itself
        // must not be null.
        Optional
                .of(model)
                .map(Model::getBuild)
                .ifPresent(plugins::apply);
        Optional
                .of(model)
                .map(Model::getBuild)
                .map(PluginConfiguration::getPluginManagement)
                .ifPresent(pluginManagement::apply);
    }
}
