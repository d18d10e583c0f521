/*
 * A REST client whose base URL comes from the connection properties given to the constructor.
 */
package com.zallero.crowdcontrol.dorsatix.logger;

import com.zallero.crowdcontrol.dorsatix.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

/**
 * Client of the platform's task event service.
 */
public class EventService extends DorsaDexRestServiceProvider {

    public EventService(WebServiceConnectionProperties connectionProperties) {
        // Sets the inherited field that getRestTemplate reads, which must be non-null before the
        // first request.
        this.connectionProperties = connectionProperties;
    }
}
