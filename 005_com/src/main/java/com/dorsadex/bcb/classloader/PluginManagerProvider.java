package com.dorsadex.bcb.classloader;

import org.pf4j.JarPluginManager;
import org.pf4j.PluginManager;

/**
 * The PF4J plugin manager that loads bot config bundles as isolated plugins (one per process).
 */
public class PluginManagerProvider {

    private PluginManager pluginManager;

    public synchronized PluginManager getPluginManager() {
        if (pluginManager == null) {
            pluginManager = new JarPluginManager();
        }
        return pluginManager;
    }
}
