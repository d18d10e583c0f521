/*
 * The base for REST clients that builds one StatefulRestTemplate from the subclass's connection
 * properties and then reuses it. Subclasses must set connectionProperties before the first call to
 * getRestTemplate.
 */
package com.zallero.crowdcontrol.dorsatix.connection;

import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

import org.springframework.web.client.RestTemplate;

/**
 * Base of the clients of the platform's internal REST services.
 */
public abstract class DorsaDexRestServiceProvider {

    /**
     * Protected so that subclass constructors can set it, as EventService does.
     */
    protected WebServiceConnectionProperties connectionProperties;

    private StatefulRestTemplate restTemplate;

    /**
     * The client for the service at the connection properties' base URL, made on first use.
     */
    protected synchronized StatefulRestTemplate getRestTemplate() {
        // The synchronized method means concurrent first calls create only one client. Once it is
        // created, later changes to connectionProperties no longer affect it.
        if (restTemplate == null) {
            restTemplate = new StatefulRestTemplate(connectionProperties.getBaseUrl(), new RestTemplate());
        }
        return restTemplate;
    }
}
