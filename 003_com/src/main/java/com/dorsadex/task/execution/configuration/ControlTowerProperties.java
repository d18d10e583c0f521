/*
 * Holds the control-tower connection settings for task execution: public and internal application
 * host and URL, resource URL, and an access and secret key pair. Each value comes from a
 * placeholder with no default and is marked @Secret. A missing property therefore stops the bean
 * from being created. The getters return the bound strings unchanged.
 */
package com.dorsadex.task.execution.configuration;

import com.dorsadex.secretmanagement.integration.spring.annotation.Secret;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ControlTowerProperties {

    @Value("${wf.application.host}")
    @Secret
    private String applicationHost;

    @Value("${wf.application.url}")
    @Secret
    private String applicationContextPath;

    /**
     * The internal host and URL are a separate pair, read from the bot plugin internal keys rather
     * than the public wf.application ones.
     */
    @Value("${wf.application.bot.plugin.internal.host}")
    @Secret
    private String internalApplicationHost;

    @Value("${wf.application.bot.plugin.internal.url}")
    @Secret
    private String internalApplicationContextPath;

    /**
     * The access key and secret key are returned as plain strings by getDorsadexAccessKey and
     * getDorsadexSecretKey.
     */
    @Value("${dorsadex.accessKey}")
    @Secret
    private String dorsadexAccessKey;

    @Value("${dorsadex.secretKey}")
    @Secret
    private String dorsadexSecretKey;

    @Value("${wf.resource.url}")
    @Secret
    private String applicationResourceUrl;

    public String getApplicationHost() {
        return applicationHost;
    }

    public String getApplicationContextPath() {
        return applicationContextPath;
    }

    public String getInternalApplicationHost() {
        return internalApplicationHost;
    }

    public String getInternalApplicationContextPath() {
        return internalApplicationContextPath;
    }

    public String getDorsadexAccessKey() {
        return dorsadexAccessKey;
    }

    public String getDorsadexSecretKey() {
        return dorsadexSecretKey;
    }

    public String getApplicationResourceUrl() {
        return applicationResourceUrl;
    }
}
