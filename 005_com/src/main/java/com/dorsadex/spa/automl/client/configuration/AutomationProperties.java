/*
 * Spring bean carrying the legacy automation service URL and account from configuration. Each
 * value is read once, when the bean is created, and is null when its property is absent.
 */
package com.dorsadex.spa.automl.client.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The legacy automation service: URL and account (all optional).
 */
@Component
public class AutomationProperties {

    /**
     * Without the :#{null} default, an absent property would stop the context from starting. With
     * it, every getter here may return null.
     */
    @Value("${automation.service.url:#{null}}")
    private String serviceURL;

    @Value("${automation.service.username:#{null}}")
    private String serviceUsername;

    @Value("${automation.service.password:#{null}}")
    private String servicePassword;

    public String getServiceURL() {
        return serviceURL;
    }

    public String getServiceUsername() {
        return serviceUsername;
    }

    public String getServicePassword() {
        return servicePassword;
    }
}
