/*
 * Keeps or drops the plugins of a build or plugin management section using lists of PluginFilter.
 * A plugin stays when some include filter matches it, or the include list is empty, and no exclude
 * filter matches it.
 */
package com.dorsadex.devtools.importplugin.parameter;

import java.util.Collections;
import java.util.List;

import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginContainer;

public class PluginFilters {
    private List<PluginFilter> includes = Collections.emptyList();
    private List<PluginFilter> excludes = Collections.emptyList();

    public void setIncludes(List<PluginFilter> includes) {
        this.includes = includes;
    }

    public void setExcludes(List<PluginFilter> excludes) {
        this.excludes = excludes;
    }

    public void apply(PluginContainer pluginContainer) {
        // Removal happens in place on the container's own list, so the caller's model loses the
        // dropped plugins directly.
        pluginContainer.getPlugins().removeIf(this::notMatches);
    }

    public boolean matches(Plugin plugin) {
        return isIncluded(plugin) && !isExcluded(plugin);
    }

    public boolean notMatches(Plugin plugin) {
        return !matches(plugin);
    }

    public boolean isIncluded(Plugin plugin) {
        return includes.isEmpty() || includes.stream().anyMatch(e -> e.matches(plugin));
    }

    public boolean isExcluded(Plugin plugin) {
        return !excludes.isEmpty() && excludes.stream().anyMatch(e -> e.matches(plugin));
    }
}
