/*
 * Reads, writes and deletes secrets in a Vault key-value version 2 engine through Spring Vault.
 * The constructor builds a single VaultTemplate from the settings map, using the endpoint URI, the
 * connection and read timeouts, and AppRole credentials whose login a SimpleSessionManager
 * handles. Each operation asks kv() for key-value operations on the given mount and maps
 * VaultException to SecretManagementException. closeSession destroys the template, and this
 * instance has no way to build a new one.
 */
package com.dorsadex.secretmanagement.client;

import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.vault.VaultException;
import org.springframework.vault.authentication.AppRoleAuthentication;
import org.springframework.vault.authentication.AppRoleAuthenticationOptions;
import org.springframework.vault.authentication.SimpleSessionManager;
import org.springframework.vault.client.VaultClients;
import org.springframework.vault.client.VaultEndpoint;
import org.springframework.vault.core.VaultKeyValueOperations;
import org.springframework.vault.core.VaultKeyValueOperationsSupport.KeyValueBackend;
import org.springframework.vault.core.VaultTemplate;
import org.springframework.vault.support.ClientOptions;
import org.springframework.vault.support.SslConfiguration;
import org.springframework.vault.support.VaultResponse;
import org.springframework.vault.client.ClientHttpRequestFactoryFactory;

/**
 * Secrets in a Vault KV version 2 engine, logged in with AppRole (wf.sms.vault.auth.approle.roleid /
 * secretid) at wf.sms.vault.uri.
 */
public class VaultKv2SecretManagementClient implements ISecretManagementService {
    public static final String URI_KEY = "wf.sms.vault.uri";
    public static final String ROLE_ID = "wf.sms.vault.auth.approle.roleid";
    public static final String SECRET_ID = "wf.sms.vault.auth.approle.secretid";
    public static final String READ_TIMEOUT = "wf.sms.vault.timeout.read.milliseconds";
    public static final String CONNECTION_TIMEOUT = "wf.sms.vault.timeout.connection.milliseconds";

    private final VaultTemplate vaultTemplate;

    public VaultKv2SecretManagementClient(Map<String, Object> configuration) throws SecretManagementException {
        Object uri = configuration.get(URI_KEY);
        if (uri == null) {
            throw new SecretManagementException(URI_KEY + " is not set");
        }
        VaultEndpoint endpoint = VaultEndpoint.from(URI.create(uri.toString().endsWith("/v1") ? uri.toString() : uri + "/v1"));
        // Both timeouts default to 30000 ms. A configured value must be a Number, or the cast
        // throws ClassCastException; SecureStorageIntegrationParams converts the strings it reads
        // to Integer for this reason.
        ClientOptions clientOptions = new ClientOptions(
                Duration.ofMillis(((Number) configuration.getOrDefault(CONNECTION_TIMEOUT, 30000)).longValue()),
                Duration.ofMillis(((Number) configuration.getOrDefault(READ_TIMEOUT, 30000)).longValue()));
        ClientHttpRequestFactory requestFactory = ClientHttpRequestFactoryFactory.create(clientOptions, SslConfiguration.unconfigured());
        // A missing role id or secret id key makes toString() throw NullPointerException here
        // rather than a SecretManagementException.
        AppRoleAuthenticationOptions options = AppRoleAuthenticationOptions.builder()
                .roleId(AppRoleAuthenticationOptions.RoleId.provided(configuration.get(ROLE_ID).toString()))
                .secretId(AppRoleAuthenticationOptions.SecretId.provided(configuration.get(SECRET_ID).toString()))
                .build();
        // The login uses its own RestTemplate on the same endpoint and request factory. The
        // session manager logs in on the first token request and reuses that token for later
        // template calls.
        AppRoleAuthentication authentication = new AppRoleAuthentication(options, VaultClients.createRestTemplate(endpoint, requestFactory));
        this.vaultTemplate = new VaultTemplate(endpoint, requestFactory, new SimpleSessionManager(authentication));
    }

    @Override
    public Map<String, String> readSecret(String mount, String path) throws SecretManagementException {
        try {
            VaultResponse response = kv(mount).get(path);
            // A null response or null data means no secret at that path, so the method returns
            // null as the interface requires.
            if (response == null || response.getData() == null) {
                return null;
            }
            Map<String, String> values = new HashMap<>();
            // Copies the data into a new map and turns each value into its string form, so a
            // number becomes its toString text while nulls stay null.
            response.getData().forEach((key, value) -> values.put(key, value != null ? value.toString() : null));
            return values;
        } catch (VaultException e) {
            throw new SecretManagementException("Can not read secret " + path, e);
        }
    }

    @Override
    public void writeSecret(String mount, String path, Map<String, String> values) throws SecretManagementException {
        try {
            // On a version 2 engine, this writes a new version of the secret whose keys are
            // exactly these values.
            kv(mount).put(path, values);
        } catch (VaultException e) {
            throw new SecretManagementException("Can not write secret " + path, e);
        }
    }

    @Override
    public boolean deleteSecret(String mount, String path) throws SecretManagementException {
        try {
            // Reads first so that a missing secret yields false, as the interface promises,
            // instead of issuing a delete call.
            if (kv(mount).get(path) == null) {
                return false;
            }
            // On a version 2 engine, this deletes the latest version of the secret.
            kv(mount).delete(path);
            return true;
        } catch (VaultException e) {
            throw new SecretManagementException("Can not delete secret " + path, e);
        }
    }

    @Override
    public void closeSession() throws SecretManagementException {
        try {
            // Any exception from destroy() is wrapped, so callers handle a single exception type.
            vaultTemplate.destroy();
        } catch (Exception e) {
            throw new SecretManagementException("Can not close Vault session", e);
        }
    }

    private VaultKeyValueOperations kv(String mount) {
        // Builds a new operations view on each call; it is scoped to the mount, so paths are
        // relative to it.
        return vaultTemplate.opsForKeyValue(mount, KeyValueBackend.KV_2);
    }
}
