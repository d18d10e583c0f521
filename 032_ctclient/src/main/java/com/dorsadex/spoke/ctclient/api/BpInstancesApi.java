/*
 * Wraps the business-process-instance endpoints of one ApiClient. Every method follows the same
 * pattern: it builds a Call from the method, path, query pairs, body and accepted media type, then
 * executes it. Reading methods pass a TypeToken or class so the answer is decoded into the stated
 * type, while void methods execute without naming one. The instance uuid always goes through
 * escapeString before it joins the path. Only downloadBPInstanceResultDataUsingPOST6Call stops at
 * the Call, which leaves executing it and reading the file to the caller.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.BPInstanceDTO;
import com.dorsadex.spoke.ctclient.model.IInstanceDTO;
import com.dorsadex.spoke.ctclient.model.InstanceUpdateDTO;
import com.dorsadex.spoke.ctclient.model.PageableResultDataDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataFetchingParam;
import com.dorsadex.spoke.ctclient.model.ResultStatisticsDTO;

import java.util.List;

import okhttp3.Call;

/**
 * Client for business process instances: details, input update, run, end, delete, children, results and statistics.
 */
public class BpInstancesApi {
    protected ApiClient localVarApiClient;

    public BpInstancesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * The sections list is handed to queryParams whole, under the one name sections.
     */
    public BPInstanceDTO getBPInstanceUsingGET2(String uuid, List<String> sections) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/bpInstances/" + localVarApiClient.escapeString(uuid),
                localVarApiClient.queryParams("sections", sections), null, "application/json");
        return localVarApiClient.<BPInstanceDTO>execute(call, new TypeToken<BPInstanceDTO>() {
        }.getType()).getData();
    }

    /**
     * The update is sent as the PUT body with no query pairs, and the execute overload used here
     * takes no return type, so nothing is decoded or returned.
     */
    public void updateInstanceUsingPUT2(String uuid, InstanceUpdateDTO instanceUpdate) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("PUT", "/v1/bpInstances/" + localVarApiClient.escapeString(uuid),
                List.of(), instanceUpdate, "application/json"));
    }

    /**
     * Answers the uuid of the new run as plain text.
     */
    public String runBusinessProcessUsingPUT3(String uuid) throws ApiException {
        Call call = localVarApiClient.buildCall("PUT", "/v1/bpInstances/" + localVarApiClient.escapeString(uuid) + "/run",
                List.of(), null, "text/plain");
        // Asking for String.class goes with the text/plain accept type, because the uuid arrives
        // as bare text rather than as a JSON document.
        return localVarApiClient.<String>execute(call, String.class).getData();
    }

    /**
     * The uuid list itself is the body, so a whole batch of instances is ended with one PUT.
     */
    public void endUsingPUT2(List<String> uuids) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("PUT", "/v1/bpInstances/end", List.of(), uuids, "application/json"));
    }

    /**
     * Deleting also uses PUT rather than DELETE, with the uuid list as the body, the same shape as
     * endUsingPUT2.
     */
    public void deleteUsingPUT2(List<String> uuids) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("PUT", "/v1/bpInstances/delete", List.of(), uuids, "application/json"));
    }

    /**
     * The anonymous TypeToken keeps the element type IInstanceDTO, which List.class alone would
     * lose to erasure.
     */
    public List<IInstanceDTO> getChildInstancesUsingGET2(String uuid) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/bpInstances/" + localVarApiClient.escapeString(uuid) + "/children",
                List.of(), null, "application/json");
        return localVarApiClient.<List<IInstanceDTO>>execute(call, new TypeToken<List<IInstanceDTO>>() {
        }.getType()).getData();
    }

    /**
     * The filter params go in the POST body to /results/final, with paging and sorting as query
     * pairs, in the same request shape as the bot-instance result fetch.
     */
    public PageableResultDataDTO getBPInstanceFinalResultsUsingPOST6(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params) throws ApiException {
        Call call = localVarApiClient.buildCall("POST", "/v1/bpInstances/" + localVarApiClient.escapeString(uuid) + "/results/final",
                localVarApiClient.queryParams("page", page, "size", size, "sortBy", sortBy, "sortDir", sortDir), params, "application/json");
        return localVarApiClient.<PageableResultDataDTO>execute(call, new TypeToken<PageableResultDataDTO>() {
        }.getType()).getData();
    }

    /**
     * The call whose answer is the result data as a file in the given format.
     */
    public Call downloadBPInstanceResultDataUsingPOST6Call(String format, String uuid, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback _callback) throws ApiException {
        return localVarApiClient.buildCall("POST", "/v1/bpInstances/" + localVarApiClient.escapeString(uuid) + "/results/download/" + localVarApiClient.escapeString(format),
                localVarApiClient.queryParams("sortBy", sortBy, "sortDir", sortDir), params, "*/*");
    }

    /**
     * This is a plain GET with no query pairs and no body, and the answer is decoded as
     * ResultStatisticsDTO.
     */
    public ResultStatisticsDTO getBPInstanceResultStatisticsUsingGET6(String uuid) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/bpInstances/" + localVarApiClient.escapeString(uuid) + "/results/statistics",
                List.of(), null, "application/json");
        return localVarApiClient.<ResultStatisticsDTO>execute(call, new TypeToken<ResultStatisticsDTO>() {
        }.getType()).getData();
    }
}
