/*
 * Fetches the analytics records for one data item through a single GET endpoint and returns them
 * as a List of DataItemAnalyticsRecord. The synchronous and async entry points both go through the
 * validate step, which rejects a null id before the Call builder turns the id into the request
 * path. The built Call then goes either to ApiClient.execute or to executeAsync with the caller's
 * callback. The ApiClient field is the only state, and it can be swapped at any time.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.DataItemAnalyticsRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DataItemAnalyticsControllerApi {
    /**
     * Every request is built and run through this client; setApiClient replaces it for all later
     * method calls on this object.
     */
    protected ApiClient localVarApiClient;

    public DataItemAnalyticsControllerApi() {
        this(Configuration.getDefaultApiClient());
    }

    public DataItemAnalyticsControllerApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Builds the GET Call without sending it. dataItemId is dereferenced with toString, so a null
     * id fails here with NullPointerException; only the validate step turns that case into an
     * ApiException. For id 42 the path becomes /v1/internal/analytics/dataItem/42 after
     * escapeString, with no body, query, form fields or auth names.
     */
    public Call getDataItemAnalyticsUsingGETCall(Long dataItemId, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        // The braces in the pattern are escaped because replaceAll reads its first argument as a
        // regular expression.
        String localVarPath = "/v1/internal/analytics/dataItem/{dataItemId}".replaceAll("\\{dataItemId\\}", this.localVarApiClient.escapeString(dataItemId.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        // If selectHeaderAccept returns null, the request goes out with no Accept header.
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, _callback);
    }

    protected Call getDataItemAnalyticsUsingGETValidateBeforeCall(Long dataItemId, ApiCallback _callback) throws ApiException {
        if (dataItemId != null) {
            return getDataItemAnalyticsUsingGETCall(dataItemId, _callback);
        }
        throw new ApiException("Missing the required parameter 'dataItemId' when calling getDataItemAnalyticsUsingGET(Async)");
    }

    public List<DataItemAnalyticsRecord> getDataItemAnalyticsUsingGET(Long dataItemId) throws ApiException {
        return getDataItemAnalyticsUsingGETWithHttpInfo(dataItemId).getData();
    }

    public ApiResponse<List<DataItemAnalyticsRecord>> getDataItemAnalyticsUsingGETWithHttpInfo(Long dataItemId) throws ApiException {
        // The anonymous TypeToken subclass keeps the generic List<DataItemAnalyticsRecord> type at
        // runtime so the body can be decoded into it; this synchronous path passes a null callback
        // to the builder.
        return this.localVarApiClient.execute(getDataItemAnalyticsUsingGETValidateBeforeCall(dataItemId, null), new TypeToken<List<DataItemAnalyticsRecord>>() {
        }.getType());
    }

    public Call getDataItemAnalyticsUsingGETAsync(Long dataItemId, ApiCallback<List<DataItemAnalyticsRecord>> _callback) throws ApiException {
        // The same callback goes to both the builder and executeAsync, and the Call is returned so
        // the caller keeps a handle on the request.
        Call call = getDataItemAnalyticsUsingGETValidateBeforeCall(dataItemId, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<List<DataItemAnalyticsRecord>>() {
        }.getType(), _callback);
        return call;
    }
}
