/*
 * Reads the steps and the details for a uuid under /v1/tasks. Each read is a plain GET through the
 * shared ApiClient with a TypeToken that names the DTO the JSON answer becomes.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.TaskDetailsDTO;
import com.dorsadex.spoke.ctclient.model.TaskStepDTO;

import java.util.List;

import okhttp3.Call;

/**
 * Client for the steps of a business process and the details of a step run.
 */
public class TaskManagementApi {
    protected ApiClient localVarApiClient;

    public TaskManagementApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * The TypeToken for List<TaskStepDTO> keeps the element type, so each array entry is decoded
     * as a TaskStepDTO.
     */
    public List<TaskStepDTO> getTaskStepsUsingGET3(String uuid) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/tasks/" + localVarApiClient.escapeString(uuid) + "/steps", List.of(), null, "application/json");
        return localVarApiClient.<List<TaskStepDTO>>execute(call, new TypeToken<List<TaskStepDTO>>() {
        }.getType()).getData();
    }

    /**
     * Uses the same /v1/tasks/{uuid} prefix as the steps call, ending in /details, and decodes the
     * answer as one TaskDetailsDTO.
     */
    public TaskDetailsDTO getTaskDetailsUsingGET1(String uuid) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/tasks/" + localVarApiClient.escapeString(uuid) + "/details", List.of(), null, "application/json");
        return localVarApiClient.<TaskDetailsDTO>execute(call, new TypeToken<TaskDetailsDTO>() {
        }.getType()).getData();
    }
}
