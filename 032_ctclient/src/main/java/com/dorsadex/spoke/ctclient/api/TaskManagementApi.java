package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.TaskDetailsDTO;
import com.dorsadex.spoke.ctclient.model.TaskStepDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the steps of a business process and the details of a step run.
 */
public class TaskManagementApi {
    protected ApiClient localVarApiClient;

    public TaskManagementApi() {
        this(Configuration.getDefaultApiClient());
    }

    public TaskManagementApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call getTaskStepsUsingGET3Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/tasks/{uuid}/steps".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getTaskStepsUsingGET3ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getTaskStepsUsingGET3(Async)");
        }
        return getTaskStepsUsingGET3Call(uuid, _callback);
    }

    public List<TaskStepDTO> getTaskStepsUsingGET3(String uuid) throws ApiException {
        return getTaskStepsUsingGET3WithHttpInfo(uuid).getData();
    }

    public ApiResponse<List<TaskStepDTO>> getTaskStepsUsingGET3WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(getTaskStepsUsingGET3ValidateBeforeCall(uuid, null), new TypeToken<List<TaskStepDTO>>() {
        }.getType());
    }

    public Call getTaskStepsUsingGET3Async(String uuid, ApiCallback<List<TaskStepDTO>> _callback) throws ApiException {
        Call call = getTaskStepsUsingGET3ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<List<TaskStepDTO>>() {
        }.getType(), _callback);
        return call;
    }

    public Call getTaskDetailsUsingGET1Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/tasks/{uuid}/details".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getTaskDetailsUsingGET1ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getTaskDetailsUsingGET1(Async)");
        }
        return getTaskDetailsUsingGET1Call(uuid, _callback);
    }

    public TaskDetailsDTO getTaskDetailsUsingGET1(String uuid) throws ApiException {
        return getTaskDetailsUsingGET1WithHttpInfo(uuid).getData();
    }

    public ApiResponse<TaskDetailsDTO> getTaskDetailsUsingGET1WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(getTaskDetailsUsingGET1ValidateBeforeCall(uuid, null), new TypeToken<TaskDetailsDTO>() {
        }.getType());
    }

    public Call getTaskDetailsUsingGET1Async(String uuid, ApiCallback<TaskDetailsDTO> _callback) throws ApiException {
        Call call = getTaskDetailsUsingGET1ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<TaskDetailsDTO>() {
        }.getType(), _callback);
        return call;
    }
}
