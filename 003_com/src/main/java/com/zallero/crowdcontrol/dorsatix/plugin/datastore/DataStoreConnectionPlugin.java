/*
 * Reads the data store properties that the executor placed in the scraper's context; only the
 * context is consulted.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.datastore;

import com.dorsadex.utils.security.DatabaseProperties;
import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;

import org.dorsatix.runtime.Scraper;

/**
 * Finds the task's data store connection: the "dataStoreProperties" the executor puts into the
 * context when the task has a data store.
 */
public class DataStoreConnectionPlugin {

    /**
     * The lookup key in the context; properties stored under any other name are not found, and
     * null is returned.
     */
    private static final String DATA_STORE_PROPERTIES = "dataStoreProperties";

    /**
     * Null when the task has no data store.
     */
    public DatabaseProperties getDataStoreProperties(Scraper scraper) {
        return DorsaTixUtil.getTypedPropertyValue(scraper.getContext(), DATA_STORE_PROPERTIES);
    }
}
