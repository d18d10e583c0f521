/*
 * A process-wide singleton that hands out StatefulRestTemplate clients through a WebServiceCache.
 * Each client is built from the connection properties' base URL and a fresh Spring RestTemplate,
 * and reuse is left to the cache.
 */
package com.dorsadex.service;

import com.zallero.crowdcontrol.dorsatix.connection.StatefulRestTemplate;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

import org.springframework.web.client.RestTemplate;

/**
 * One REST client per service base URL, shared by the plugins that call the platform's internal
 * services directly.
 */
public class CachedRestTemplatesFactory {

    /**
     * Created eagerly during class initialisation, so getInstance needs no locking.
     */
    private static final CachedRestTemplatesFactory INSTANCE = new CachedRestTemplatesFactory();

    /**
     * Runs only when the cache has no entry yet. Each client gets its own new RestTemplate.
     */
    private final WebServiceCache<StatefulRestTemplate> restTemplateCache = new WebServiceCache<>(
            connectionProperties -> new StatefulRestTemplate(connectionProperties.getBaseUrl(), new RestTemplate()));

    private CachedRestTemplatesFactory() {
    }

    public static CachedRestTemplatesFactory getInstance() {
        return INSTANCE;
    }

    public StatefulRestTemplate getRestTemplate(WebServiceConnectionProperties connectionProperties) {
        return restTemplateCache.getOrCreateFunction(connectionProperties);
    }
}
