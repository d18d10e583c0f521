/*
 * Turns a SecretManagementContext into the ISecretManagementService client for its store type. It
 * passes the context's settings map unchanged to the client constructor, which reads and checks
 * its own keys and may throw SecretManagementException.
 */
package com.dorsadex.secretmanagement;

import com.dorsadex.secretmanagement.client.LocalFileSecretManagementClient;
import com.dorsadex.secretmanagement.client.VaultKv2SecretManagementClient;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

/**
 * Creates the client of the store the context names.
 */
public final class SecretManagementService {

    private SecretManagementService() {
    }

    public static ISecretManagementService create(SecretManagementContext context) throws SecretManagementException {
        switch (context.secretStorageType()) {
            case LOCAL:
                return new LocalFileSecretManagementClient(context.clientConfigurations());
            case VAULT_KV2:
                return new VaultKv2SecretManagementClient(context.clientConfigurations());
            default:
                // Reached only for an enum constant that has no case above.
                throw new SecretManagementException("Unsupported secret storage type " + context.secretStorageType());
        }
    }
}
