/*
 * Only builds the request for a manual instance's main data. Nothing here executes it, so the
 * caller runs the returned Call and reads the body itself.
 */
package com.dorsadex.spoke.ctclient.api;

import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;

import java.util.List;

import okhttp3.Call;

/**
 * Client for manual task instances: the main (input) data of a step run as a file.
 */
public class ManualInstancesApi {
    protected ApiClient localVarApiClient;

    public ManualInstancesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call getMTMainDataUsingGET5Call(String uuid, ApiCallback _callback) throws ApiException {
        return localVarApiClient.buildCall("GET", "/v1/manualInstances/" + localVarApiClient.escapeString(uuid) + "/mainData", List.of(), null, "*/*");
    }
}
