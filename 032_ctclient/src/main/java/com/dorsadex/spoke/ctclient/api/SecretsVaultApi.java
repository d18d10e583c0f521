/*
 * Writes secrets under an alias with two POST calls that differ only in their last path segment.
 * The key and value travel as name/value parts, never as a body or as query pairs.
 */
package com.dorsadex.spoke.ctclient.api;

import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;

import java.util.List;

/**
 * Client for the secrets vault: put a new entry (409 when it exists) or update one.
 */
public class SecretsVaultApi {
    protected ApiClient localVarApiClient;

    public SecretsVaultApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Because an existing entry is refused, a caller that may repeat this call should expect an
     * ApiException whose getCode gives 409.
     */
    public void putEntryUsingPOST1(String alias, String key, String value) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("POST", "/v1/secrets/" + localVarApiClient.escapeString(alias) + "/put",
                List.of(), null, "application/json", "key", key, "value", value));
    }

    /**
     * Same request shape as putEntryUsingPOST1, but aimed at /update.
     */
    public void updateEntryUsingPOST1(String alias, String key, String value) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("POST", "/v1/secrets/" + localVarApiClient.escapeString(alias) + "/update",
                List.of(), null, "application/json", "key", key, "value", value));
    }
}
