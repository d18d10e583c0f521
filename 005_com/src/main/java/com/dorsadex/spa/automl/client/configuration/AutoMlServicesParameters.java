/*
 * Spring bean holding the AutoML services endpoint and account, injected from properties when the
 * bean is created. A property that is not set leaves its field null instead of stopping startup.
 */
package com.dorsadex.spa.automl.client.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The AutoML services: endpoint and account (all optional).
 */
@Component
public class AutoMlServicesParameters {

    /**
     * The #{null} default is a SpEL expression, so a missing property yields null rather than an
     * empty string or an unresolved-placeholder error.
     */
    @Value("${automl.services.endpoint:#{null}}")
    private String servicesEndpoint;

    @Value("${automl.services.username:#{null}}")
    private String servicesUsername;

    @Value("${automl.services.password:#{null}}")
    private String servicesPassword;

    public String getServicesEndpoint() {
        return servicesEndpoint;
    }

    public String getServicesUsername() {
        return servicesUsername;
    }

    public String getServicesPassword() {
        return servicesPassword;
    }
}
