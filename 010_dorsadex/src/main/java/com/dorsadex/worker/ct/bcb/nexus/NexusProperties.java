/*
 * Connection settings for the repository server holding the bundles, injected from nexus.*
 * properties. The url, user and password default to null, and the repository defaults to
 * maven-releases.
 */
package com.dorsadex.worker.ct.bcb.nexus;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Nexus server holding the bot config bundles.
 */
@Component
public class NexusProperties {

    @Value("${nexus.url:#{null}}")
    private String url;

    @Value("${nexus.user:#{null}}")
    private String user;

    @Value("${nexus.password:#{null}}")
    private String password;

    @Value("${nexus.bcb.repository:maven-releases}")
    private String bcbRepository;

    /**
     * A null or blank url means not configured. User and password are not checked, so a configured
     * server may have no credentials.
     */
    public boolean isNexusConfigured() {
        return StringUtils.isNotBlank(url);
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getBcbRepository() {
        return bcbRepository;
    }
}
