/*
 * Binds every key under hazelcast.client.config into a string map, with the part after that prefix
 * as the map key.
 */
package com.dorsadex.worker.ct.config.properties;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Extra Hazelcast client properties, bound from hazelcast.client.config.*, e.g.
 * hazelcast.client.config.hazelcast.client.heartbeat.timeout=60000.
 */
@Configuration
@ConfigurationProperties("hazelcast.client")
public class HazelcastClientProperties {

    /**
     * Starts empty, so readers get an empty map rather than null when nothing is configured.
     */
    private Map<String, String> config = new HashMap<>();

    public Map<String, String> getConfig() {
        return config;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }
}
