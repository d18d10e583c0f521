package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.BPInstanceDTO;
import com.dorsadex.spoke.ctclient.model.IInstanceDTO;
import com.dorsadex.spoke.ctclient.model.InstanceUpdateDTO;
import com.dorsadex.spoke.ctclient.model.PageableResultDataDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataFetchingParam;
import com.dorsadex.spoke.ctclient.model.ResultStatisticsDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for business process instances: details, input update, run, end, delete, children, results and statistics.
 */
public class BpInstancesApi {
    protected ApiClient localVarApiClient;

    public BpInstancesApi() {
        this(Configuration.getDefaultApiClient());
    }

    public BpInstancesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call getBPInstanceUsingGET2Call(String uuid, List<String> sections, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/bpInstances/{uuid}".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (sections != null) {
            localVarCollectionQueryParams.addAll(this.localVarApiClient.parameterToPair("sections", sections));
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
    protected Call getBPInstanceUsingGET2ValidateBeforeCall(String uuid, List<String> sections, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getBPInstanceUsingGET2(Async)");
        }
        return getBPInstanceUsingGET2Call(uuid, sections, _callback);
    }

    public BPInstanceDTO getBPInstanceUsingGET2(String uuid, List<String> sections) throws ApiException {
        return getBPInstanceUsingGET2WithHttpInfo(uuid, sections).getData();
    }

    public ApiResponse<BPInstanceDTO> getBPInstanceUsingGET2WithHttpInfo(String uuid, List<String> sections) throws ApiException {
        return this.localVarApiClient.execute(getBPInstanceUsingGET2ValidateBeforeCall(uuid, sections, null), new TypeToken<BPInstanceDTO>() {
        }.getType());
    }

    public Call getBPInstanceUsingGET2Async(String uuid, List<String> sections, ApiCallback<BPInstanceDTO> _callback) throws ApiException {
        Call call = getBPInstanceUsingGET2ValidateBeforeCall(uuid, sections, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<BPInstanceDTO>() {
        }.getType(), _callback);
        return call;
    }

    public Call updateInstanceUsingPUT2Call(String uuid, InstanceUpdateDTO instanceUpdate, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = instanceUpdate;
        String localVarPath = "/v1/bpInstances/{uuid}".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"}));
        return this.localVarApiClient.buildCall(localVarPath, "PUT", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call updateInstanceUsingPUT2ValidateBeforeCall(String uuid, InstanceUpdateDTO instanceUpdate, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling updateInstanceUsingPUT2(Async)");
        }
        if (instanceUpdate == null) {
            throw new ApiException("Missing the required parameter 'instanceUpdate' when calling updateInstanceUsingPUT2(Async)");
        }
        return updateInstanceUsingPUT2Call(uuid, instanceUpdate, _callback);
    }

    public void updateInstanceUsingPUT2(String uuid, InstanceUpdateDTO instanceUpdate) throws ApiException {
        updateInstanceUsingPUT2WithHttpInfo(uuid, instanceUpdate);
    }

    public ApiResponse<Void> updateInstanceUsingPUT2WithHttpInfo(String uuid, InstanceUpdateDTO instanceUpdate) throws ApiException {
        return this.localVarApiClient.execute(updateInstanceUsingPUT2ValidateBeforeCall(uuid, instanceUpdate, null));
    }

    public Call updateInstanceUsingPUT2Async(String uuid, InstanceUpdateDTO instanceUpdate, ApiCallback<Void> _callback) throws ApiException {
        Call call = updateInstanceUsingPUT2ValidateBeforeCall(uuid, instanceUpdate, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    public Call runBusinessProcessUsingPUT3Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/bpInstances/{uuid}/run".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"text/plain"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[0]));
        return this.localVarApiClient.buildCall(localVarPath, "PUT", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call runBusinessProcessUsingPUT3ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling runBusinessProcessUsingPUT3(Async)");
        }
        return runBusinessProcessUsingPUT3Call(uuid, _callback);
    }

    public String runBusinessProcessUsingPUT3(String uuid) throws ApiException {
        return runBusinessProcessUsingPUT3WithHttpInfo(uuid).getData();
    }

    public ApiResponse<String> runBusinessProcessUsingPUT3WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(runBusinessProcessUsingPUT3ValidateBeforeCall(uuid, null), new TypeToken<String>() {
        }.getType());
    }

    public Call runBusinessProcessUsingPUT3Async(String uuid, ApiCallback<String> _callback) throws ApiException {
        Call call = runBusinessProcessUsingPUT3ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<String>() {
        }.getType(), _callback);
        return call;
    }

    public Call endUsingPUT2Call(List<String> uuids, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = uuids;
        String localVarPath = "/v1/bpInstances/end";
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"}));
        return this.localVarApiClient.buildCall(localVarPath, "PUT", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call endUsingPUT2ValidateBeforeCall(List<String> uuids, ApiCallback _callback) throws ApiException {
        if (uuids == null) {
            throw new ApiException("Missing the required parameter 'uuids' when calling endUsingPUT2(Async)");
        }
        return endUsingPUT2Call(uuids, _callback);
    }

    public void endUsingPUT2(List<String> uuids) throws ApiException {
        endUsingPUT2WithHttpInfo(uuids);
    }

    public ApiResponse<Void> endUsingPUT2WithHttpInfo(List<String> uuids) throws ApiException {
        return this.localVarApiClient.execute(endUsingPUT2ValidateBeforeCall(uuids, null));
    }

    public Call endUsingPUT2Async(List<String> uuids, ApiCallback<Void> _callback) throws ApiException {
        Call call = endUsingPUT2ValidateBeforeCall(uuids, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    public Call deleteUsingPUT2Call(List<String> uuids, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = uuids;
        String localVarPath = "/v1/bpInstances/delete";
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"}));
        return this.localVarApiClient.buildCall(localVarPath, "PUT", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call deleteUsingPUT2ValidateBeforeCall(List<String> uuids, ApiCallback _callback) throws ApiException {
        if (uuids == null) {
            throw new ApiException("Missing the required parameter 'uuids' when calling deleteUsingPUT2(Async)");
        }
        return deleteUsingPUT2Call(uuids, _callback);
    }

    public void deleteUsingPUT2(List<String> uuids) throws ApiException {
        deleteUsingPUT2WithHttpInfo(uuids);
    }

    public ApiResponse<Void> deleteUsingPUT2WithHttpInfo(List<String> uuids) throws ApiException {
        return this.localVarApiClient.execute(deleteUsingPUT2ValidateBeforeCall(uuids, null));
    }

    public Call deleteUsingPUT2Async(List<String> uuids, ApiCallback<Void> _callback) throws ApiException {
        Call call = deleteUsingPUT2ValidateBeforeCall(uuids, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    public Call getChildInstancesUsingGET2Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/bpInstances/{uuid}/children".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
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
    protected Call getChildInstancesUsingGET2ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getChildInstancesUsingGET2(Async)");
        }
        return getChildInstancesUsingGET2Call(uuid, _callback);
    }

    public List<IInstanceDTO> getChildInstancesUsingGET2(String uuid) throws ApiException {
        return getChildInstancesUsingGET2WithHttpInfo(uuid).getData();
    }

    public ApiResponse<List<IInstanceDTO>> getChildInstancesUsingGET2WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(getChildInstancesUsingGET2ValidateBeforeCall(uuid, null), new TypeToken<List<IInstanceDTO>>() {
        }.getType());
    }

    public Call getChildInstancesUsingGET2Async(String uuid, ApiCallback<List<IInstanceDTO>> _callback) throws ApiException {
        Call call = getChildInstancesUsingGET2ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<List<IInstanceDTO>>() {
        }.getType(), _callback);
        return call;
    }

    public Call getBPInstanceFinalResultsUsingPOST6Call(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = params;
        String localVarPath = "/v1/bpInstances/{uuid}/results/final".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"}));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getBPInstanceFinalResultsUsingPOST6ValidateBeforeCall(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getBPInstanceFinalResultsUsingPOST6(Async)");
        }
        if (params == null) {
            throw new ApiException("Missing the required parameter 'params' when calling getBPInstanceFinalResultsUsingPOST6(Async)");
        }
        return getBPInstanceFinalResultsUsingPOST6Call(uuid, page, size, sortBy, sortDir, params, _callback);
    }

    public PageableResultDataDTO getBPInstanceFinalResultsUsingPOST6(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params) throws ApiException {
        return getBPInstanceFinalResultsUsingPOST6WithHttpInfo(uuid, page, size, sortBy, sortDir, params).getData();
    }

    public ApiResponse<PageableResultDataDTO> getBPInstanceFinalResultsUsingPOST6WithHttpInfo(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params) throws ApiException {
        return this.localVarApiClient.execute(getBPInstanceFinalResultsUsingPOST6ValidateBeforeCall(uuid, page, size, sortBy, sortDir, params, null), new TypeToken<PageableResultDataDTO>() {
        }.getType());
    }

    public Call getBPInstanceFinalResultsUsingPOST6Async(String uuid, Integer page, Integer size, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback<PageableResultDataDTO> _callback) throws ApiException {
        Call call = getBPInstanceFinalResultsUsingPOST6ValidateBeforeCall(uuid, page, size, sortBy, sortDir, params, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<PageableResultDataDTO>() {
        }.getType(), _callback);
        return call;
    }

    public Call downloadBPInstanceResultDataUsingPOST6Call(String format, String uuid, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = params;
        String localVarPath = "/v1/bpInstances/{uuid}/results/download/{format}".replaceAll("\\{format\\}", this.localVarApiClient.escapeString(format.toString())).replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (sortBy != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("sortBy", sortBy));
        }
        if (sortDir != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("sortDir", sortDir));
        }
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"*/*"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"}));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call downloadBPInstanceResultDataUsingPOST6ValidateBeforeCall(String format, String uuid, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback _callback) throws ApiException {
        if (format == null) {
            throw new ApiException("Missing the required parameter 'format' when calling downloadBPInstanceResultDataUsingPOST6(Async)");
        }
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling downloadBPInstanceResultDataUsingPOST6(Async)");
        }
        if (params == null) {
            throw new ApiException("Missing the required parameter 'params' when calling downloadBPInstanceResultDataUsingPOST6(Async)");
        }
        return downloadBPInstanceResultDataUsingPOST6Call(format, uuid, sortBy, sortDir, params, _callback);
    }

    public File downloadBPInstanceResultDataUsingPOST6(String format, String uuid, String sortBy, String sortDir, ResultDataFetchingParam params) throws ApiException {
        return downloadBPInstanceResultDataUsingPOST6WithHttpInfo(format, uuid, sortBy, sortDir, params).getData();
    }

    public ApiResponse<File> downloadBPInstanceResultDataUsingPOST6WithHttpInfo(String format, String uuid, String sortBy, String sortDir, ResultDataFetchingParam params) throws ApiException {
        return this.localVarApiClient.execute(downloadBPInstanceResultDataUsingPOST6ValidateBeforeCall(format, uuid, sortBy, sortDir, params, null), new TypeToken<File>() {
        }.getType());
    }

    public Call downloadBPInstanceResultDataUsingPOST6Async(String format, String uuid, String sortBy, String sortDir, ResultDataFetchingParam params, ApiCallback<File> _callback) throws ApiException {
        Call call = downloadBPInstanceResultDataUsingPOST6ValidateBeforeCall(format, uuid, sortBy, sortDir, params, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<File>() {
        }.getType(), _callback);
        return call;
    }

    public Call getBPInstanceResultStatisticsUsingGET6Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/bpInstances/{uuid}/results/statistics".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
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
    protected Call getBPInstanceResultStatisticsUsingGET6ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getBPInstanceResultStatisticsUsingGET6(Async)");
        }
        return getBPInstanceResultStatisticsUsingGET6Call(uuid, _callback);
    }

    public ResultStatisticsDTO getBPInstanceResultStatisticsUsingGET6(String uuid) throws ApiException {
        return getBPInstanceResultStatisticsUsingGET6WithHttpInfo(uuid).getData();
    }

    public ApiResponse<ResultStatisticsDTO> getBPInstanceResultStatisticsUsingGET6WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(getBPInstanceResultStatisticsUsingGET6ValidateBeforeCall(uuid, null), new TypeToken<ResultStatisticsDTO>() {
        }.getType());
    }

    public Call getBPInstanceResultStatisticsUsingGET6Async(String uuid, ApiCallback<ResultStatisticsDTO> _callback) throws ApiException {
        Call call = getBPInstanceResultStatisticsUsingGET6ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<ResultStatisticsDTO>() {
        }.getType(), _callback);
        return call;
    }
}
