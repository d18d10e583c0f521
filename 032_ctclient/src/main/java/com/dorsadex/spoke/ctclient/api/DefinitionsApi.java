/*
 * Lists business process definitions, and the instances of one definition, as pages. Each method
 * packs its optional filters into query pairs, sends a GET through the shared ApiClient, and
 * decodes the page DTO named in its TypeToken.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.PageDefinitionDTO;
import com.dorsadex.spoke.ctclient.model.PageInstanceDTO;

import okhttp3.Call;

/**
 * Client for business process definitions and their instances.
 */
public class DefinitionsApi {
    protected ApiClient localVarApiClient;

    public DefinitionsApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Only the definition uuid goes into the path. The other arguments are given to queryParams in
     * alternating name, value order, so every name must stay directly before its own value.
     */
    public PageInstanceDTO getBpInstancesUsingGET2(String uuid, Boolean activeOnly, String filter, Integer page, String search, Integer size, String sortBy, String sortDir) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/definitions/" + localVarApiClient.escapeString(uuid) + "/instances",
                localVarApiClient.queryParams("activeOnly", activeOnly, "filter", filter, "page", page, "search", search, "size", size,
                        "sortBy", sortBy, "sortDir", sortDir), null, "application/json");
        return localVarApiClient.<PageInstanceDTO>execute(call, new TypeToken<PageInstanceDTO>() {
        }.getType()).getData();
    }

    /**
     * There is no path variable: the use case version uuid is a query filter on /v1/definitions
     * rather than part of the path.
     */
    public PageDefinitionDTO getDefinitionsFilteredByUseCaseVersionUsingGET2(Integer page, Integer size, String sortBy, String sortDir, String useCaseVersionUuid) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/definitions", localVarApiClient.queryParams("page", page, "size", size,
                "sortBy", sortBy, "sortDir", sortDir, "useCaseVersionUuid", useCaseVersionUuid), null, "application/json");
        return localVarApiClient.<PageDefinitionDTO>execute(call, new TypeToken<PageDefinitionDTO>() {
        }.getType()).getData();
    }
}
