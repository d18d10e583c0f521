package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for manual task instances: the main (input) data of a step run as a file.
 */
public class ManualInstancesApi {
    protected ApiClient localVarApiClient;

    public ManualInstancesApi() {
        this(Configuration.getDefaultApiClient());
    }

    public ManualInstancesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call getMTMainDataUsingGET5Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/manualInstances/{uuid}/mainData".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"*/*"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[0]));
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getMTMainDataUsingGET5ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getMTMainDataUsingGET5(Async)");
        }
        return getMTMainDataUsingGET5Call(uuid, _callback);
    }

    public File getMTMainDataUsingGET5(String uuid) throws ApiException {
        return getMTMainDataUsingGET5WithHttpInfo(uuid).getData();
    }

    public ApiResponse<File> getMTMainDataUsingGET5WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(getMTMainDataUsingGET5ValidateBeforeCall(uuid, null), new TypeToken<File>() {
        }.getType());
    }

    public Call getMTMainDataUsingGET5Async(String uuid, ApiCallback<File> _callback) throws ApiException {
        Call call = getMTMainDataUsingGET5ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<File>() {
        }.getType(), _callback);
        return call;
    }
}
