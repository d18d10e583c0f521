/*
 * Lists the supported stores with the names used in configuration. fromTypeName matches a name
 * case-insensitively, so "Vault-KV2" gives VAULT_KV2, and it throws IllegalArgumentException for
 * an unknown or null name.
 */
package com.dorsadex.secretmanagement.client;

import java.util.Arrays;

/**
 * Where secrets are kept: a local folder (not for production) or a Vault KV version 2 engine.
 */
public enum SecretManagementClientType {
    LOCAL("local"),
    VAULT_KV2("vault-kv2");

    private final String typeName;

    SecretManagementClientType(String typeName) {
        this.typeName = typeName;
    }

    public static SecretManagementClientType fromTypeName(String typeName) {
        return Arrays.stream(values())
                .filter(type -> type.typeName.equalsIgnoreCase(typeName))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown secret storage type: " + typeName));
    }
}
