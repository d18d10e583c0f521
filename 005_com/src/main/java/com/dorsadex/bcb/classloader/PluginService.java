/*
 * Records which PF4J plugin serves each bot config bundle GAV, so a bundle is loaded once and then
 * reused. A campaign must pass prepareToUseIsolatedFlow before getClassLoader can return its
 * loader. unloadPlugin drops the GAV mapping and unloads the plugin. The two mutating methods are
 * synchronized, so a load and an unload cannot interleave.
 */
package com.dorsadex.bcb.classloader;

import com.zallero.crowdcontrol.dorsatix.CampaignDto;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.pf4j.PluginManager;
import org.pf4j.PluginRuntimeException;
import org.pf4j.PluginWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a campaign's bot config bundle in its own class loader: the bundle jar that is a PF4J
 * plugin (manifest Plugin-Id; see PluginManagerProvider) is loaded and started under the campaign's bundle GAV.
 */
public class PluginService {

    private static final Logger logger = LoggerFactory.getLogger(PluginService.class);

    /**
     * Supplies the single shared PF4J manager; every method asks it for the manager on each call.
     */
    private final PluginManagerProvider pluginManagerProvider;
    /**
     * Bundle GAV -> id of the plugin loaded for it.
     */
    private final Map<String, String> pluginIds = new ConcurrentHashMap<>();

    public PluginService(PluginManagerProvider pluginManagerProvider) {
        this.pluginManagerProvider = pluginManagerProvider;
    }

    /**
     * Loads the bundle as a plugin unless it already is. False when none of the jars is a plugin
     * that loads; the caller then puts the jars on the ordinary classpath.
     */
    public synchronized boolean prepareToUseIsolatedFlow(CampaignDto campaign, List<String> paths) {
        String gav = campaign.getBotConfigBundleGav();
        PluginManager pluginManager = pluginManagerProvider.getPluginManager();
        String loadedId = pluginIds.get(gav);
        // A recorded id counts only while the manager still holds that plugin. If the plugin was
        // unloaded directly through the manager, the stale id is ignored and the jars are tried
        // again.
        if (loadedId != null && pluginManager.getPlugin(loadedId) != null) {
            return true;
        }
        // Jars are tried in the given order and the first one that loads as a plugin wins. The
        // jars after it are never tried. An empty list returns false straight away.
        for (String path : paths) {
            Path pluginPath = Paths.get(path);
            try {
                // A null id is treated as "not a plugin", as is a runtime exception. Either way
                // the next path is tried.
                String pluginId = pluginManager.loadPlugin(pluginPath);
                if (pluginId != null) {
                    // The GAV is recorded only after startPlugin returns. If starting throws, the
                    // catch below moves on to the next path and nothing is recorded for the GAV.
                    pluginManager.startPlugin(pluginId);
                    pluginIds.put(gav, pluginId);
                    logger.debug("Bundle {} loaded as plugin {} from {}", gav, pluginId, path);
                    return true;
                }
            } catch (RuntimeException e) {
                // The failure is not rethrown; a false result lets the caller fall back to the
                // ordinary classpath instead.
                logger.debug("{} is not a loadable plugin: {}", path, e.getMessage());
            }
        }
        // Reached when no jar produced a started plugin, so nothing was recorded for the GAV.
        return false;
    }

    public ClassLoader getClassLoader(CampaignDto campaign) {
        String gav = campaign.getBotConfigBundleGav();
        String pluginId = pluginIds.get(gav);
        // Not synchronized: the map is concurrent, so this reads the current id without waiting
        // for a load that is in progress.
        PluginWrapper plugin = pluginId == null ? null : pluginManagerProvider.getPluginManager().getPlugin(pluginId);
        if (plugin == null) {
            // Thrown both when the GAV was never prepared and when its plugin has since been
            // removed from the manager.
            throw new PluginRuntimeException("No plugin is loaded for bundle {}", gav);
        }
        return plugin.getPluginClassLoader();
    }

    /**
     * Unloads the campaign's bundle plugin, if one is loaded.
     */
    public synchronized void unloadPlugin(CampaignDto campaign) {
        String gav = campaign.getBotConfigBundleGav();
        // A null GAV is checked first because ConcurrentHashMap.remove throws on a null key.
        String pluginId = gav == null ? null : pluginIds.remove(gav);
        if (pluginId != null) {
            try {
                // The mapping is removed before unloading. If unloading then fails, the next
                // prepare call loads the bundle again instead of reusing the old id.
                pluginManagerProvider.getPluginManager().unloadPlugin(pluginId);
            } catch (RuntimeException e) {
                logger.warn("Cannot unload plugin {} of bundle {}", pluginId, gav, e);
            }
        }
    }
}
