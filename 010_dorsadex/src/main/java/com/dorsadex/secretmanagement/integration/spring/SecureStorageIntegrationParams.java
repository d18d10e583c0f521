/*
 * Collects every wf.sms.* property the environment can list into a settings map and, at
 * construction, builds from it the SecretManagementContext for the given store type. The two Vault
 * timeout settings are converted to Integer here because the Vault client casts them to Number.
 */
package com.dorsadex.secretmanagement.integration.spring;

import com.dorsadex.secretmanagement.SecretManagementContext;

import java.util.HashMap;
import java.util.Map;

import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;

/**
 * The storage type and every wf.sms.* setting of the environment, as a secret management context.
 */
public class SecureStorageIntegrationParams {
    static final String SMS_PREFIX = "wf.sms.";

    private final SecretManagementContext secretManagementContext;

    public SecureStorageIntegrationParams(String smsType, ConfigurableEnvironment environment) {
        Map<String, Object> configuration = new HashMap<>();
        environment.getPropertySources().forEach(source -> {
            // Only enumerable sources can list their names, so properties held in other sources
            // are not collected.
            if (source instanceof EnumerablePropertySource<?> enumerable) {
                for (String name : enumerable.getPropertyNames()) {
                    if (name.startsWith(SMS_PREFIX)) {
                        // Reads the value through the environment, so the highest-priority source
                        // wins and placeholders are resolved; putIfAbsent keeps the first
                        // occurrence of a name seen across sources.
                        configuration.putIfAbsent(name, environment.getProperty(name));
                    }
                }
            }
        });
        // Integer.valueOf throws NumberFormatException for a non-numeric setting such as "30s",
        // which fails construction.
        configuration.computeIfPresent("wf.sms.vault.timeout.read.milliseconds", (k, v) -> Integer.valueOf(v.toString()));
        configuration.computeIfPresent("wf.sms.vault.timeout.connection.milliseconds", (k, v) -> Integer.valueOf(v.toString()));
        this.secretManagementContext = SecretManagementContext.builder()
                .secretStorageType(smsType)
                .clientConfigurations(configuration)
                .build();
    }

    public SecretManagementContext getSecretManagementContext() {
        return secretManagementContext;
    }
}
