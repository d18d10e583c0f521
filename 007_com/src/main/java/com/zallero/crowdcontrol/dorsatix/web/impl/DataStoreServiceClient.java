/*
 * Keeps the given connection properties in the field inherited from DorsaDexRestServiceProvider
 * and declares no calls of its own.
 */
package com.zallero.crowdcontrol.dorsatix.web.impl;

import com.zallero.crowdcontrol.dorsatix.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

/**
 * Client of the platform's data store service.
 */
public class DataStoreServiceClient extends DorsaDexRestServiceProvider {

    public DataStoreServiceClient(WebServiceConnectionProperties connectionProperties) {
        this.connectionProperties = connectionProperties;
    }
}
