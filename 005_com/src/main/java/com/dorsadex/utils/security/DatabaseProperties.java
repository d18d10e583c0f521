/*
 * Mutable, serializable description of a data store connection. The scalar settings are set one by
 * one through setters, and the connection property map only changes by merging maps into it or by
 * writing to the map that is handed out.
 */
package com.dorsadex.utils.security;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * How to reach a task's data store: JDBC url and account, or the data store service, plus
 * driver connection properties.
 */
public class DatabaseProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String username;
    private String password;
    private String serviceHost;
    private String serviceContextPath;
    /**
     * A primitive int, so it is 0 until set. Nothing here gives 0 any special meaning.
     */
    private int maxConnections;
    /**
     * Final and created with the object, so it is never null and serializes with it. As a HashMap,
     * it does not keep entry order.
     */
    private final Map<String, String> connectionProperties = new HashMap<>();

    /**
     * Adds the entries to the connection properties; equal keys are overwritten.
     */
    public void addConnectionProperties(Map<String, String> properties) {
        // A null map is ignored. Adding {a=1} and then {a=2, b=3} leaves {a=2, b=3}.
        if (properties != null) {
            connectionProperties.putAll(properties);
        }
    }

    /**
     * The live map.
     */
    public Map<String, String> getConnectionProperties() {
        // Writes made through this map skip the null check in addConnectionProperties.
        return connectionProperties;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServiceHost() {
        return serviceHost;
    }

    public void setServiceHost(String serviceHost) {
        this.serviceHost = serviceHost;
    }

    public String getServiceContextPath() {
        return serviceContextPath;
    }

    public void setServiceContextPath(String serviceContextPath) {
        this.serviceContextPath = serviceContextPath;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    @Override
    public String toString() {
        // The password and connection properties are left out, so they never appear where the
        // object is logged.
        return "DatabaseProperties{url='" + url + "', username='" + username + "', serviceHost='" + serviceHost + "'}";
    }
}
