/*
 * Base for plugins that work on the task's data store, with a static factory that turns the
 * store's properties into a JDBC-backed service.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.datastore;

import com.dorsadex.utils.security.DatabaseProperties;
import com.zallero.crowdcontrol.dorsatix.plugin.datastore.service.IRemoteDataStoreService;
import com.zallero.crowdcontrol.dorsatix.plugin.datastore.service.JdbcRemoteDataStoreService;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.processors.DorsaTixPlugin;

/**
 * Base of the plugins that work on the task's data store.
 */
public abstract class AbstractDataStorePlugin extends DorsaTixPlugin {

    /**
     * The data store the properties name. Only stores that are databases (a JDBC url) are served.
     */
    public static IRemoteDataStoreService getRemoteDataStoreService(DatabaseProperties databaseProperties, Scraper scraper) {
        // Fails before any connection is tried, so a store without a url is reported as a plugin
        // error rather than a driver error.
        if (databaseProperties.getUrl() == null) {
            throw new PluginException("The data store has no database url");
        }
        // Makes a new service on each call; it holds only the properties and connects once per
        // statement.
        return new JdbcRemoteDataStoreService(databaseProperties);
    }
}
