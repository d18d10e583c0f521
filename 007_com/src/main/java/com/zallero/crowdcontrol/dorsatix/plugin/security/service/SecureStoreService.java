/*
 * Implements SecretsVault by passing each entry operation (get, save, update, reset, delete)
 * straight to one ISecureStoreServiceClient chosen at construction. The connection-properties
 * constructor builds a SecureStoreServiceClient, and the other builds a
 * SecretManagementServiceClient over an ISecretManagementService and a mount. Results and
 * exceptions of the client pass through unchanged.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.service;

import com.zallero.crowdcontrol.dorsatix.web.ISecureStoreServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.dorsatix.web.impl.SecretManagementServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.impl.SecureStoreServiceClient;
import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.bot.service.SecureEntryDTO;

public class SecureStoreService implements SecretsVault {

    /**
     * Each constructor assigns exactly one client implementation, and no method here reassigns it
     * afterwards.
     */
    private ISecureStoreServiceClient secureStoreServiceClient;

    public SecureStoreService(WebServiceConnectionProperties connectionProperties) {
        this.secureStoreServiceClient = new SecureStoreServiceClient(connectionProperties);
    }

    /**
     * Backs the vault with an ISecretManagementService under the given mount instead of a web
     * service connection.
     */
    public SecureStoreService(ISecretManagementService secretManagementService, String mount) {
        this.secureStoreServiceClient = new SecretManagementServiceClient(secretManagementService, mount);
    }

    @Override
    public SecureEntryDTO getEntry(String alias) {
        return secureStoreServiceClient.getEntry(alias);
    }

    @Override
    public boolean saveEntry(String alias, String key, String value) {
        return secureStoreServiceClient.saveEntry(alias, key, value);
    }

    @Override
    public boolean updateEntry(String alias, String key, String value) {
        return secureStoreServiceClient.updateEntry(alias, key, value);
    }

    @Override
    public boolean resetEntry(String alias) {
        return secureStoreServiceClient.resetEntry(alias);
    }

    @Override
    public boolean deleteEntry(String alias) {
        return secureStoreServiceClient.deleteEntry(alias);
    }

}
