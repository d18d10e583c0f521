package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.BundleImportResponseDto;
import com.dorsadex.spoke.ctclient.model.BundleImportStatusDto;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for bundle import: multipart upload of a bundle zip and its import status.
 */
public class BundleImportApi {
    protected ApiClient localVarApiClient;

    public BundleImportApi() {
        this(Configuration.getDefaultApiClient());
    }

    public BundleImportApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call importBundleUsingPOST2Call(File bundle, String md5, String componentsToImport, String conflictResolution, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/bundles/import";
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        if (bundle != null) {
            localVarFormParams.put("bundle", bundle);
        }
        if (md5 != null) {
            localVarFormParams.put("md5", md5);
        }
        if (componentsToImport != null) {
            localVarFormParams.put("componentsToImport", componentsToImport);
        }
        if (conflictResolution != null) {
            localVarFormParams.put("conflictResolution", conflictResolution);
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
    protected Call importBundleUsingPOST2ValidateBeforeCall(File bundle, String md5, String componentsToImport, String conflictResolution, ApiCallback _callback) throws ApiException {
        if (bundle == null) {
            throw new ApiException("Missing the required parameter 'bundle' when calling importBundleUsingPOST2(Async)");
        }
        if (md5 == null) {
            throw new ApiException("Missing the required parameter 'md5' when calling importBundleUsingPOST2(Async)");
        }
        return importBundleUsingPOST2Call(bundle, md5, componentsToImport, conflictResolution, _callback);
    }

    public BundleImportResponseDto importBundleUsingPOST2(File bundle, String md5, String componentsToImport, String conflictResolution) throws ApiException {
        return importBundleUsingPOST2WithHttpInfo(bundle, md5, componentsToImport, conflictResolution).getData();
    }

    public ApiResponse<BundleImportResponseDto> importBundleUsingPOST2WithHttpInfo(File bundle, String md5, String componentsToImport, String conflictResolution) throws ApiException {
        return this.localVarApiClient.execute(importBundleUsingPOST2ValidateBeforeCall(bundle, md5, componentsToImport, conflictResolution, null), new TypeToken<BundleImportResponseDto>() {
        }.getType());
    }

    public Call importBundleUsingPOST2Async(File bundle, String md5, String componentsToImport, String conflictResolution, ApiCallback<BundleImportResponseDto> _callback) throws ApiException {
        Call call = importBundleUsingPOST2ValidateBeforeCall(bundle, md5, componentsToImport, conflictResolution, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<BundleImportResponseDto>() {
        }.getType(), _callback);
        return call;
    }

    public Call getImportBundleStatusUsingGET1Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/bundles/import/{uuid}".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
    protected Call getImportBundleStatusUsingGET1ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getImportBundleStatusUsingGET1(Async)");
        }
        return getImportBundleStatusUsingGET1Call(uuid, _callback);
    }

    public BundleImportStatusDto getImportBundleStatusUsingGET1(String uuid) throws ApiException {
        return getImportBundleStatusUsingGET1WithHttpInfo(uuid).getData();
    }

    public ApiResponse<BundleImportStatusDto> getImportBundleStatusUsingGET1WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(getImportBundleStatusUsingGET1ValidateBeforeCall(uuid, null), new TypeToken<BundleImportStatusDto>() {
        }.getType());
    }

    public Call getImportBundleStatusUsingGET1Async(String uuid, ApiCallback<BundleImportStatusDto> _callback) throws ApiException {
        Call call = getImportBundleStatusUsingGET1ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<BundleImportStatusDto>() {
        }.getType(), _callback);
        return call;
    }
}
