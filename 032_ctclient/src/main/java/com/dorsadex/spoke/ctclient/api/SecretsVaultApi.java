package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the secrets vault: put a new entry (409 when it exists) or update one.
 */
public class SecretsVaultApi {
    protected ApiClient localVarApiClient;

    public SecretsVaultApi() {
        this(Configuration.getDefaultApiClient());
    }

    public SecretsVaultApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call putEntryUsingPOST1Call(String alias, String key, String value, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/secrets/{alias}/put".replaceAll("\\{alias\\}", this.localVarApiClient.escapeString(alias.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        if (key != null) {
            localVarFormParams.put("key", key);
        }
        if (value != null) {
            localVarFormParams.put("value", value);
        }
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/x-www-form-urlencoded"}));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call putEntryUsingPOST1ValidateBeforeCall(String alias, String key, String value, ApiCallback _callback) throws ApiException {
        if (alias == null) {
            throw new ApiException("Missing the required parameter 'alias' when calling putEntryUsingPOST1(Async)");
        }
        if (key == null) {
            throw new ApiException("Missing the required parameter 'key' when calling putEntryUsingPOST1(Async)");
        }
        if (value == null) {
            throw new ApiException("Missing the required parameter 'value' when calling putEntryUsingPOST1(Async)");
        }
        return putEntryUsingPOST1Call(alias, key, value, _callback);
    }

    public void putEntryUsingPOST1(String alias, String key, String value) throws ApiException {
        putEntryUsingPOST1WithHttpInfo(alias, key, value);
    }

    public ApiResponse<Void> putEntryUsingPOST1WithHttpInfo(String alias, String key, String value) throws ApiException {
        return this.localVarApiClient.execute(putEntryUsingPOST1ValidateBeforeCall(alias, key, value, null));
    }

    public Call putEntryUsingPOST1Async(String alias, String key, String value, ApiCallback<Void> _callback) throws ApiException {
        Call call = putEntryUsingPOST1ValidateBeforeCall(alias, key, value, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    public Call updateEntryUsingPOST1Call(String alias, String key, String value, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/secrets/{alias}/update".replaceAll("\\{alias\\}", this.localVarApiClient.escapeString(alias.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        if (key != null) {
            localVarFormParams.put("key", key);
        }
        if (value != null) {
            localVarFormParams.put("value", value);
        }
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/x-www-form-urlencoded"}));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call updateEntryUsingPOST1ValidateBeforeCall(String alias, String key, String value, ApiCallback _callback) throws ApiException {
        if (alias == null) {
            throw new ApiException("Missing the required parameter 'alias' when calling updateEntryUsingPOST1(Async)");
        }
        if (key == null) {
            throw new ApiException("Missing the required parameter 'key' when calling updateEntryUsingPOST1(Async)");
        }
        if (value == null) {
            throw new ApiException("Missing the required parameter 'value' when calling updateEntryUsingPOST1(Async)");
        }
        return updateEntryUsingPOST1Call(alias, key, value, _callback);
    }

    public void updateEntryUsingPOST1(String alias, String key, String value) throws ApiException {
        updateEntryUsingPOST1WithHttpInfo(alias, key, value);
    }

    public ApiResponse<Void> updateEntryUsingPOST1WithHttpInfo(String alias, String key, String value) throws ApiException {
        return this.localVarApiClient.execute(updateEntryUsingPOST1ValidateBeforeCall(alias, key, value, null));
    }

    public Call updateEntryUsingPOST1Async(String alias, String key, String value, ApiCallback<Void> _callback) throws ApiException {
        Call call = updateEntryUsingPOST1ValidateBeforeCall(alias, key, value, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }
}
