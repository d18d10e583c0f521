/*
 * Carries the settings needed to run a plugin in isolation: its ID, whether caching is on, extra
 * packages to whitelist, and optionally a PluginJar that is already built. One constructor takes
 * only an ID and the other takes a finished JAR.
 */
package com.zallero.crowdcontrol.dorsatix.classpath;

import java.io.Serializable;
import java.util.List;

/**
 * Information for running isolated plugins
 */
public class IsolationInfo implements Serializable {

    private static final long serialVersionUID = 9149422634085019357L;

    private final String pluginId;
    private final boolean cacheEnabled;
    private final PluginJar pluginJar;
    private final List<String> additionalWhitelistPackages;

    public IsolationInfo(String pluginId, boolean cacheEnabled, List<String> additionalWhitelistPackages) {
        this.pluginId = pluginId;
        this.cacheEnabled = cacheEnabled;
        this.additionalWhitelistPackages = additionalWhitelistPackages;
        // Without a prebuilt JAR, StudioClasspathResolver builds one from the runtime dependencies
        // when asked for it.
        this.pluginJar = null;
    }

    public IsolationInfo(PluginJar pluginJar, boolean cacheEnabled, List<String> additionalWhitelistPackages) {
        this.pluginJar = pluginJar;
        this.cacheEnabled = cacheEnabled;
        // The ID is read from the JAR, so the jar argument must not be null here.
        this.pluginId = pluginJar.getPluginId();
        this.additionalWhitelistPackages = additionalWhitelistPackages;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public PluginJar getPluginJar() {
        return pluginJar;
    }

    public List<String> getAdditionalWhitelistPackages() {
        return additionalWhitelistPackages;
    }
}
