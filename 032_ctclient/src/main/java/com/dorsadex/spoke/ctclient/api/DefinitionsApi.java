package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.PageDefinitionDTO;
import com.dorsadex.spoke.ctclient.model.PageInstanceDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for business process definitions and their instances.
 */
public class DefinitionsApi {
    protected ApiClient localVarApiClient;

    public DefinitionsApi() {
        this(Configuration.getDefaultApiClient());
    }

    public DefinitionsApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call getBpInstancesUsingGET2Call(String uuid, Boolean activeOnly, String filter, Integer page, String search, Integer size, String sortBy, String sortDir, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/definitions/{uuid}/instances".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (activeOnly != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("activeOnly", activeOnly));
        }
        if (filter != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("filter", filter));
        }
        if (page != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("page", page));
        }
        if (search != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("search", search));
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
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[0]));
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getBpInstancesUsingGET2ValidateBeforeCall(String uuid, Boolean activeOnly, String filter, Integer page, String search, Integer size, String sortBy, String sortDir, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getBpInstancesUsingGET2(Async)");
        }
        return getBpInstancesUsingGET2Call(uuid, activeOnly, filter, page, search, size, sortBy, sortDir, _callback);
    }

    public PageInstanceDTO getBpInstancesUsingGET2(String uuid, Boolean activeOnly, String filter, Integer page, String search, Integer size, String sortBy, String sortDir) throws ApiException {
        return getBpInstancesUsingGET2WithHttpInfo(uuid, activeOnly, filter, page, search, size, sortBy, sortDir).getData();
    }

    public ApiResponse<PageInstanceDTO> getBpInstancesUsingGET2WithHttpInfo(String uuid, Boolean activeOnly, String filter, Integer page, String search, Integer size, String sortBy, String sortDir) throws ApiException {
        return this.localVarApiClient.execute(getBpInstancesUsingGET2ValidateBeforeCall(uuid, activeOnly, filter, page, search, size, sortBy, sortDir, null), new TypeToken<PageInstanceDTO>() {
        }.getType());
    }

    public Call getBpInstancesUsingGET2Async(String uuid, Boolean activeOnly, String filter, Integer page, String search, Integer size, String sortBy, String sortDir, ApiCallback<PageInstanceDTO> _callback) throws ApiException {
        Call call = getBpInstancesUsingGET2ValidateBeforeCall(uuid, activeOnly, filter, page, search, size, sortBy, sortDir, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PageInstanceDTO>() {
        }.getType(), _callback);
        return call;
    }

    public Call getDefinitionsFilteredByUseCaseVersionUsingGET2Call(Integer page, Integer size, String sortBy, String sortDir, String useCaseVersionUuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/definitions";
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
        if (useCaseVersionUuid != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("useCaseVersionUuid", useCaseVersionUuid));
        }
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
    protected Call getDefinitionsFilteredByUseCaseVersionUsingGET2ValidateBeforeCall(Integer page, Integer size, String sortBy, String sortDir, String useCaseVersionUuid, ApiCallback _callback) throws ApiException {
        if (useCaseVersionUuid == null) {
            throw new ApiException("Missing the required parameter 'useCaseVersionUuid' when calling getDefinitionsFilteredByUseCaseVersionUsingGET2(Async)");
        }
        return getDefinitionsFilteredByUseCaseVersionUsingGET2Call(page, size, sortBy, sortDir, useCaseVersionUuid, _callback);
    }

    public PageDefinitionDTO getDefinitionsFilteredByUseCaseVersionUsingGET2(Integer page, Integer size, String sortBy, String sortDir, String useCaseVersionUuid) throws ApiException {
        return getDefinitionsFilteredByUseCaseVersionUsingGET2WithHttpInfo(page, size, sortBy, sortDir, useCaseVersionUuid).getData();
    }

    public ApiResponse<PageDefinitionDTO> getDefinitionsFilteredByUseCaseVersionUsingGET2WithHttpInfo(Integer page, Integer size, String sortBy, String sortDir, String useCaseVersionUuid) throws ApiException {
        return this.localVarApiClient.execute(getDefinitionsFilteredByUseCaseVersionUsingGET2ValidateBeforeCall(page, size, sortBy, sortDir, useCaseVersionUuid, null), new TypeToken<PageDefinitionDTO>() {
        }.getType());
    }

    public Call getDefinitionsFilteredByUseCaseVersionUsingGET2Async(Integer page, Integer size, String sortBy, String sortDir, String useCaseVersionUuid, ApiCallback<PageDefinitionDTO> _callback) throws ApiException {
        Call call = getDefinitionsFilteredByUseCaseVersionUsingGET2ValidateBeforeCall(page, size, sortBy, sortDir, useCaseVersionUuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PageDefinitionDTO>() {
        }.getType(), _callback);
        return call;
    }
}
