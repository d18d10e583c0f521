/*
 * Exposes one static call that passes connection properties to the process-wide factory and
 * returns its secure store service, so callers never hold that factory themselves.
 */
package com.dorsadex.bot.execution.api.v1.service;

import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.dorsadex.bot.service.ISecureStoreService;

/**
 * Static entry point that delegates to the shared com.dorsadex.service.CachedWebServiceFactory
 * instance.
 */
public final class CachedWebServiceFactory {

    /**
     * Throws instead of staying empty, so even reflective instantiation fails.
     */
    private CachedWebServiceFactory() {
        throw new UnsupportedOperationException("Could not create utility class");
    }

    public static ISecureStoreService getOrCreateSecureStoreService(WebServiceConnectionProperties properties) {
        return com.dorsadex.service.CachedWebServiceFactory.getInstance().getOrCreateSecureStoreService(properties);
    }

}
