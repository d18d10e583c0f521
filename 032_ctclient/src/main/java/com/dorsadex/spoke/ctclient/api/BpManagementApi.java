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
 * Client for business process management: delete a business process.
 */
public class BpManagementApi {
    protected ApiClient localVarApiClient;

    public BpManagementApi() {
        this(Configuration.getDefaultApiClient());
    }

    public BpManagementApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call deleteBpUsingDELETE1Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/bpManagement/{uuid}".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[0]));
        return this.localVarApiClient.buildCall(localVarPath, "DELETE", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call deleteBpUsingDELETE1ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling deleteBpUsingDELETE1(Async)");
        }
        return deleteBpUsingDELETE1Call(uuid, _callback);
    }

    public void deleteBpUsingDELETE1(String uuid) throws ApiException {
        deleteBpUsingDELETE1WithHttpInfo(uuid);
    }

    public ApiResponse<Void> deleteBpUsingDELETE1WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(deleteBpUsingDELETE1ValidateBeforeCall(uuid, null));
    }

    public Call deleteBpUsingDELETE1Async(String uuid, ApiCallback<Void> _callback) throws ApiException {
        Call call = deleteBpUsingDELETE1ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }
}
