/*
 * Deletes a business process by uuid with one HTTP DELETE on /v1/bpManagement/{uuid}. The uuid is
 * escaped first, and because no return type is given, the method returns nothing.
 */
package com.dorsadex.spoke.ctclient.api;

import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;

import java.util.List;

/**
 * Client for business process management: delete a business process.
 */
public class BpManagementApi {
    protected ApiClient localVarApiClient;

    public BpManagementApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public void deleteBpUsingDELETE1(String uuid) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("DELETE", "/v1/bpManagement/" + localVarApiClient.escapeString(uuid),
                List.of(), null, "application/json"));
    }
}
