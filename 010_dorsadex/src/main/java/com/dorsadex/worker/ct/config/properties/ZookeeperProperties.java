/*
 * Holds three ZooKeeper settings that Spring injects from configuration, each left null when its
 * property is missing, and reports whether all of them are set.
 */
package com.dorsadex.worker.ct.config.properties;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ZookeeperProperties {

    /**
     * The #{null} default makes a missing property inject null instead of failing startup.
     */
    @Value("${spring.cloud.zookeeper.connect-string:#{null}}")
    private String connectionUrl;

    @Value("${zookeeper.plugin.pool.path:#{null}}")
    private String pluginPoolPath;

    @Value("${zookeeper.discovery.client.app.id:#{null}}")
    private String discoveryClientAppId;

    public String getConnectionUrl() {
        return connectionUrl;
    }

    public String getPluginPoolPath() {
        return pluginPoolPath;
    }

    public String getDiscoveryClientAppId() {
        return discoveryClientAppId;
    }

    public boolean isConfigured() {
        // False if any of the three values is null or empty.
        return StringUtils.isNoneEmpty(getConnectionUrl(), getPluginPoolPath(), getDiscoveryClientAppId());
    }
}
