/*
 * A client for one internal endpoint that posts an EventDto as JSON to /v1/events/create and reads
 * back a RestResponseboolean. The Call builder assembles the headers and body and delegates to the
 * shared ApiClient, and the validate step rejects a null event with ApiException. The synchronous
 * pair and the Async method both start from that validated Call, differing only in whether a
 * callback is attached and how the Call is run.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.EventDto;
import com.dorsadex.spoke.ctclient.model.RestResponseboolean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EventInternalRestControllerApi {
    /**
     * The client used for every request; replacing it through setApiClient affects all later calls
     * on this object.
     */
    protected ApiClient localVarApiClient;

    public EventInternalRestControllerApi() {
        this(Configuration.getDefaultApiClient());
    }

    public EventInternalRestControllerApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * The path is a fixed literal passed straight to buildCall, so there is no placeholder to fill
     * and no escaping step; the event object itself becomes the body.
     */
    public Call createEventInternalUsingPOSTCall(EventDto event, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = event;
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // JSON is the only declared content type, matching the event object sent as the body.
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"}));
        return this.localVarApiClient.buildCall("/v1/events/create", "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    /**
     * Without this check a null event would reach buildCall as a null body; here it becomes an
     * ApiException before any Call exists.
     */
    protected Call createEventInternalUsingPOSTValidateBeforeCall(EventDto event, ApiCallback _callback) throws ApiException {
        if (event != null) {
            return createEventInternalUsingPOSTCall(event, _callback);
        }
        throw new ApiException("Missing the required parameter 'event' when calling createEventInternalUsingPOST(Async)");
    }

    public RestResponseboolean createEventInternalUsingPOST(EventDto event) throws ApiException {
        return createEventInternalUsingPOSTWithHttpInfo(event).getData();
    }

    public ApiResponse<RestResponseboolean> createEventInternalUsingPOSTWithHttpInfo(EventDto event) throws ApiException {
        // The TypeToken tells the client to decode the reply as RestResponseboolean; the callback
        // is null on this synchronous path.
        return this.localVarApiClient.execute(createEventInternalUsingPOSTValidateBeforeCall(event, null), new TypeToken<RestResponseboolean>() {
        }.getType());
    }

    public Call createEventInternalUsingPOSTAsync(EventDto event, ApiCallback<RestResponseboolean> _callback) throws ApiException {
        // The validated Call is enqueued with the caller's callback and also returned, so the
        // caller keeps a handle on it.
        Call call = createEventInternalUsingPOSTValidateBeforeCall(event, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<RestResponseboolean>() {
        }.getType(), _callback);
        return call;
    }
}
