package com.dorsadex.spoke;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;
import static org.apiguardian.api.API.Status.INTERNAL;

import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.api.SecretsVaultApi;

import org.apiguardian.api.API;

@API(status = EXPERIMENTAL, since = "2.0.1")
public class SecretsVault {
    private final SecretsVaultApi secretsVaultApi;

    @API(status = INTERNAL, since = "2.0.4")
    public SecretsVault(SecretsVaultApi secretsVaultApi) {
        this.secretsVaultApi = secretsVaultApi;
    }

    @API(status = INTERNAL, since = "2.0.4")
    public SecretsVault(ControlTowerApi controlTowerApi) {
        // Takes the secrets vault service from the given API, so it shares that API's client.
        this(controlTowerApi.getService(SecretsVaultApi.class));
    }

    /**
     * Set a key-value pair into secret vault with given alias overriding existing one
     *
     * @param alias {@link com.dorsadex.spoke.datastore.RemoteDatastore#getCollection(String, String)}
     * @param key   {@link com.dorsadex.spoke.datastore.RemoteDatastore#getKey(String, String, String, String)}
     * @param value value to put into secrets vault
     */
    @API(status = EXPERIMENTAL, since = "2.0.1")
    public void putOrUpdate(String alias, String key, String value) {
        try {
            // Tries to create the entry first. Status 409 means the alias and key already exist,
            // so the value is updated instead. These are two separate requests, not one atomic
            // step.
            secretsVaultApi.putEntryUsingPOST1(alias, key, value);
        } catch (ApiException e) {
            if (e.getCode() == 409) {
                secretsVaultApi.updateEntryUsingPOST1(alias, key, value);
            } else {
                // Any other status is rethrown unchanged. ApiException needs no throws clause
                // here, so it is unchecked.
                throw e;
            }
        }
    }
}
