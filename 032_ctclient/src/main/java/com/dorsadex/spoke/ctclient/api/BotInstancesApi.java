package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.PageableResultDataDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataFetchingParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for bot task instances: result data of a step run.
 */
public class BotInstancesApi {
    protected ApiClient localVarApiClient;

    public BotInstancesApi() {
        this(Configuration.getDefaultApiClient());
    }

    public BotInstancesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call getInstanceResultDataUsingPOST9Call(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = params;
        String localVarPath = "/v1/botInstances/{uuid}/results".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (page != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("page", page));
        }
        if (size != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("size", size));
        }
        if (sortBy != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("sortBy", sortBy));
        }
        if (sortDir != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("sortDir", sortDir));
        }
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"}));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getInstanceResultDataUsingPOST9ValidateBeforeCall(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getInstanceResultDataUsingPOST9(Async)");
        }
        if (params == null) {
            throw new ApiException("Missing the required parameter 'params' when calling getInstanceResultDataUsingPOST9(Async)");
        }
        return getInstanceResultDataUsingPOST9Call(uuid, page, size, sortBy, sortDir, params, _callback);
    }

    public PageableResultDataDTO getInstanceResultDataUsingPOST9(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params) throws ApiException {
        return getInstanceResultDataUsingPOST9WithHttpInfo(uuid, page, size, sortBy, sortDir, params).getData();
    }

    public ApiResponse<PageableResultDataDTO> getInstanceResultDataUsingPOST9WithHttpInfo(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params) throws ApiException {
        return this.localVarApiClient.execute(getInstanceResultDataUsingPOST9ValidateBeforeCall(uuid, page, size, sortBy, sortDir, params, null), new TypeToken<PageableResultDataDTO>() {
        }.getType());
    }

    public Call getInstanceResultDataUsingPOST9Async(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback<PageableResultDataDTO> _callback) throws ApiException {
        Call call = getInstanceResultDataUsingPOST9ValidateBeforeCall(uuid, page, size, sortBy, sortDir, params, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PageableResultDataDTO>() {
        }.getType(), _callback);
        return call;
    }
}
