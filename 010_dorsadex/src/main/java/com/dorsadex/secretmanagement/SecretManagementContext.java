/*
 * Holds the chosen store type and a client settings map. They are built through Builder, which
 * turns the type name into a SecretManagementClientType when build() runs.
 */
package com.dorsadex.secretmanagement;

import com.dorsadex.secretmanagement.client.SecretManagementClientType;

import java.util.HashMap;
import java.util.Map;

/**
 * Which store to use and the settings of its client.
 */
public final class SecretManagementContext {
    private final SecretManagementClientType secretStorageType;
    private final Map<String, Object> clientConfigurations;

    private SecretManagementContext(SecretManagementClientType secretStorageType, Map<String, Object> clientConfigurations) {
        this.secretStorageType = secretStorageType;
        this.clientConfigurations = clientConfigurations;
    }

    public static Builder builder() {
        return new Builder();
    }

    public SecretManagementClientType secretStorageType() {
        return secretStorageType;
    }

    public Map<String, Object> clientConfigurations() {
        // Returns the stored map itself, not a copy, so callers can change the settings a client
        // will see.
        return clientConfigurations;
    }

    public static final class Builder {
        private String secretStorageType;
        private Map<String, Object> clientConfigurations = new HashMap<>();

        public Builder secretStorageType(String secretStorageType) {
            this.secretStorageType = secretStorageType;
            return this;
        }

        public Builder clientConfigurations(Map<String, Object> clientConfigurations) {
            // Copies the given map, so later changes to the caller's map do not reach the context;
            // a null argument makes the HashMap constructor throw NullPointerException.
            this.clientConfigurations = new HashMap<>(clientConfigurations);
            return this;
        }

        public SecretManagementContext build() {
            // An unknown or null type name makes fromTypeName throw IllegalArgumentException here,
            // so a bad name fails at build time rather than when the client is created.
            return new SecretManagementContext(SecretManagementClientType.fromTypeName(secretStorageType), clientConfigurations);
        }
    }
}
