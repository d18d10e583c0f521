package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.PageEventEntityDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the events of a business process instance, page by page.
 */
public class EventsApi {
    protected ApiClient localVarApiClient;

    public EventsApi() {
        this(Configuration.getDefaultApiClient());
    }

    public EventsApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call getEventsForCompositeInstanceUsingGET1Call(String uuid, Integer page, Integer size, String sortBy, String sortDir, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/events/composite/{uuid}".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[0]));
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getEventsForCompositeInstanceUsingGET1ValidateBeforeCall(String uuid, Integer page, Integer size, String sortBy, String sortDir, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getEventsForCompositeInstanceUsingGET1(Async)");
        }
        return getEventsForCompositeInstanceUsingGET1Call(uuid, page, size, sortBy, sortDir, _callback);
    }

    public PageEventEntityDto getEventsForCompositeInstanceUsingGET1(String uuid, Integer page, Integer size, String sortBy, String sortDir) throws ApiException {
        return getEventsForCompositeInstanceUsingGET1WithHttpInfo(uuid, page, size, sortBy, sortDir).getData();
    }

    public ApiResponse<PageEventEntityDto> getEventsForCompositeInstanceUsingGET1WithHttpInfo(String uuid, Integer page, Integer size, String sortBy, String sortDir) throws ApiException {
        return this.localVarApiClient.execute(getEventsForCompositeInstanceUsingGET1ValidateBeforeCall(uuid, page, size, sortBy, sortDir, null), new TypeToken<PageEventEntityDto>() {
        }.getType());
    }

    public Call getEventsForCompositeInstanceUsingGET1Async(String uuid, Integer page, Integer size, String sortBy, String sortDir, ApiCallback<PageEventEntityDto> _callback) throws ApiException {
        Call call = getEventsForCompositeInstanceUsingGET1ValidateBeforeCall(uuid, page, size, sortBy, sortDir, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PageEventEntityDto>() {
        }.getType(), _callback);
        return call;
    }
}
