package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.UploadDataDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for file uploads: a multipart upload answered with the stored file's uuid.
 */
public class FileuploadsApi {
    protected ApiClient localVarApiClient;

    public FileuploadsApi() {
        this(Configuration.getDefaultApiClient());
    }

    public FileuploadsApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call uploadFileUsingPOST2Call(File file, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/fileuploads";
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        if (file != null) {
            localVarFormParams.put("file", file);
        }
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"multipart/form-data"}));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call uploadFileUsingPOST2ValidateBeforeCall(File file, ApiCallback _callback) throws ApiException {
        if (file == null) {
            throw new ApiException("Missing the required parameter 'file' when calling uploadFileUsingPOST2(Async)");
        }
        return uploadFileUsingPOST2Call(file, _callback);
    }

    public UploadDataDTO uploadFileUsingPOST2(File file) throws ApiException {
        return uploadFileUsingPOST2WithHttpInfo(file).getData();
    }

    public ApiResponse<UploadDataDTO> uploadFileUsingPOST2WithHttpInfo(File file) throws ApiException {
        return this.localVarApiClient.execute(uploadFileUsingPOST2ValidateBeforeCall(file, null), new TypeToken<UploadDataDTO>() {
        }.getType());
    }

    public Call uploadFileUsingPOST2Async(File file, ApiCallback<UploadDataDTO> _callback) throws ApiException {
        Call call = uploadFileUsingPOST2ValidateBeforeCall(file, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<UploadDataDTO>() {
        }.getType(), _callback);
        return call;
    }
}
