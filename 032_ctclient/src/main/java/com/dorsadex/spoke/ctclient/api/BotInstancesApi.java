/*
 * Fetches one page of result data for a bot instance. The Call method only assembles the HTTP
 * request through the shared ApiClient. The plain method executes that call with no callback and
 * decodes the JSON answer as PageableResultDataDTO.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.PageableResultDataDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataFetchingParam;

import okhttp3.Call;

/**
 * Client for bot task instances: result data of a step run.
 */
public class BotInstancesApi {
    protected ApiClient localVarApiClient;

    public BotInstancesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Sends params as the POST body to /v1/botInstances/{uuid}/results after passing uuid through
     * escapeString; page, size, sortBy and sortDir are given to queryParams as name-then-value
     * pairs.
     */
    public Call getInstanceResultDataUsingPOST9Call(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback _callback) throws ApiException {
        return localVarApiClient.buildCall("POST", "/v1/botInstances/" + localVarApiClient.escapeString(uuid) + "/results",
                localVarApiClient.queryParams("page", page, "size", size, "sortBy", sortBy, "sortDir", sortDir), params, "application/json");
    }

    /**
     * The anonymous TypeToken subclass captures PageableResultDataDTO as a Type for decoding the
     * JSON answer.
     */
    public PageableResultDataDTO getInstanceResultDataUsingPOST9(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params) throws ApiException {
        return localVarApiClient.<PageableResultDataDTO>execute(getInstanceResultDataUsingPOST9Call(uuid, page, size, sortBy, sortDir, params, null),
                new TypeToken<PageableResultDataDTO>() {
                }.getType()).getData();
    }
}
