/*
 * Implements the secure store client on top of a secret management service. Each alias maps to one
 * secret under a fixed mount, stored as a three-entry string map. getEntry turns that map into a
 * SecureEntryDTO, while save, update and reset first read the alias and then write a whole new
 * map. Every SecretManagementException is rethrown as SecretsVaultException carrying the alias and
 * the cause's message.
 */
package com.zallero.crowdcontrol.dorsatix.web.impl;

import com.zallero.crowdcontrol.dorsatix.web.ISecureStoreServiceClient;
import com.dorsadex.bot.exception.SecretsVaultException;
import com.dorsadex.bot.service.SecureEntryDTO;
import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Secure store entries kept in a secret management store: one secret per alias under the mount,
 * holding the entry's key, value and last update time.
 */
public class SecretManagementServiceClient implements ISecureStoreServiceClient {
    /**
     * Field names inside each stored secret. Existing secrets use these names, so renaming one
     * leaves old entries without that field.
     */
    private static final String KEY = "key";
    private static final String VALUE = "value";
    /**
     * Stored as epoch milliseconds written as decimal text.
     */
    private static final String LAST_UPDATE = "lastUpdateDate";

    private final ISecretManagementService secretManagementService;
    private final String mount;

    public SecretManagementServiceClient(ISecretManagementService secretManagementService, String mount) {
        this.secretManagementService = secretManagementService;
        this.mount = mount;
    }

    @Override
    public SecureEntryDTO getEntry(String alias) {
        Map<String, String> secret = read(alias);
        // A null read means no entry. Here it becomes an exception, while the boolean methods
        // return false for the same case.
        if (secret == null) {
            throw new SecretsVaultException("No secure entry with alias '" + alias + "'");
        }
        String lastUpdate = secret.get(LAST_UPDATE);
        // A missing key or value comes through as null. A lastUpdateDate of '42' gives 42 ms after
        // the epoch, while a non-numeric one throws NumberFormatException.
        return new SecureEntryDTO(alias, secret.get(KEY), secret.get(VALUE),
                lastUpdate != null ? new Date(Long.parseLong(lastUpdate)) : null);
    }

    @Override
    public boolean saveEntry(String alias, String key, String value) {
        // Never overwrites: returns false when the alias already holds a secret.
        if (read(alias) != null) {
            return false;
        }
        write(alias, key, value);
        return true;
    }

    @Override
    public boolean updateEntry(String alias, String key, String value) {
        // Only existing aliases are updated; a missing one returns false and nothing is written.
        if (read(alias) == null) {
            return false;
        }
        write(alias, key, value);
        return true;
    }

    @Override
    public boolean resetEntry(String alias) {
        Map<String, String> secret = read(alias);
        if (secret == null) {
            return false;
        }
        // Keeps the key, replaces the value with an empty string and refreshes the update time.
        write(alias, secret.get(KEY), "");
        return true;
    }

    @Override
    public boolean deleteEntry(String alias) {
        try {
            // Unlike the other methods, delete does not read first; the service's own answer is
            // returned.
            return secretManagementService.deleteSecret(mount, alias);
        } catch (SecretManagementException e) {
            // The cause's message is copied into the new exception; the cause object itself is not
            // attached.
            throw new SecretsVaultException("Secure entry '" + alias + "' can not be deleted: " + e.getMessage());
        }
    }

    private Map<String, String> read(String alias) {
        try {
            return secretManagementService.readSecret(mount, alias);
        } catch (SecretManagementException e) {
            throw new SecretsVaultException("Secure entry '" + alias + "' can not be read: " + e.getMessage());
        }
    }

    private void write(String alias, String key, String value) {
        // A fresh map is written every time, so the whole secret is replaced rather than merged
        // field by field.
        Map<String, String> secret = new HashMap<>();
        secret.put(KEY, key);
        secret.put(VALUE, value);
        secret.put(LAST_UPDATE, String.valueOf(System.currentTimeMillis()));
        try {
            secretManagementService.writeSecret(mount, alias, secret);
        } catch (SecretManagementException e) {
            throw new SecretsVaultException("Secure entry '" + alias + "' can not be written: " + e.getMessage());
        }
    }
}
