/*
 * Keeps the given connection properties in the field inherited from DorsaDexRestServiceProvider
 * and declares no calls of its own.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.message.service;

import com.zallero.crowdcontrol.dorsatix.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

/**
 * Client of the platform's message service.
 */
public class MessageService extends DorsaDexRestServiceProvider {

    public MessageService(WebServiceConnectionProperties connectionProperties) {
        this.connectionProperties = connectionProperties;
    }
}
