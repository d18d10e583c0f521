/*
 * Caches one client of type T per WebServiceConnectionProperties key and creates it lazily with
 * the function passed to the constructor. Keys match by their equals and hashCode.
 */
package com.dorsadex.service;

import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * One client per connection properties, made by the given function on first request.
 */
public class WebServiceCache<T> {

    private final Map<WebServiceConnectionProperties, T> clients = new ConcurrentHashMap<>();
    private final Function<WebServiceConnectionProperties, T> createFunction;

    public WebServiceCache(Function<WebServiceConnectionProperties, T> createFunction) {
        this.createFunction = createFunction;
    }

    public T getOrCreateFunction(WebServiceConnectionProperties connectionProperties) {
        // ConcurrentHashMap.computeIfAbsent runs the create function at most once per key, even
        // under concurrent calls. If the function returns null, nothing is stored and null is
        // returned. If it throws, the exception propagates and a later call tries again.
        return clients.computeIfAbsent(connectionProperties, createFunction);
    }
}
