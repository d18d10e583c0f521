/*
 * A client for the datastore REST endpoints: create or update a named store, delete it, insert a
 * row, run a query that replies with a wrapped boolean, and select rows up to a row cap. All five
 * endpoints follow the same chain. A Call builder fills the path, query, form and header values
 * and asks the shared ApiClient to build an OkHttp Call. A validate step rejects required nulls
 * with ApiException. The WithHttpInfo method executes synchronously and returns the full
 * ApiResponse, the plain method unwraps only its data, and the Async method enqueues the Call with
 * a callback.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.DataStoreDataDTO;
import com.dorsadex.spoke.ctclient.model.RestResponseSelectDataDTO;
import com.dorsadex.spoke.ctclient.model.RestResponseboolean;
import com.dorsadex.spoke.ctclient.model.RestResponselong;
import com.dorsadex.spoke.ctclient.model.RowDataDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DataStoreInternalRestControllerApi {
    /**
     * This is the only state; it is read on every call, so replacing it through setApiClient
     * redirects all later requests.
     */
    protected ApiClient localVarApiClient;

    public DataStoreInternalRestControllerApi() {
        this(Configuration.getDefaultApiClient());
    }

    public DataStoreInternalRestControllerApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Sends dataStoreData as the JSON body; for name orders the path becomes
     * /v1/datastores/orders/createOrUpdate. name is dereferenced directly, so a caller that skips
     * the validate step must pass a non-null name.
     */
    public Call createOrUpdateDataStoreUsingPOSTCall(String name, DataStoreDataDTO dataStoreData, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = dataStoreData;
        // The placeholder is regex-escaped because replaceAll treats its first argument as a
        // pattern, and braces are pattern metacharacters.
        String localVarPath = "/v1/datastores/{name}/createOrUpdate".replaceAll("\\{name\\}", this.localVarApiClient.escapeString(name.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // This endpoint carries a body, so it declares JSON as its content type, unlike the GET
        // and DELETE builders, which pass an empty list.
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"}));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    /**
     * name is checked before dataStoreData, so when both are null the error message names name.
     */
    protected Call createOrUpdateDataStoreUsingPOSTValidateBeforeCall(String name, DataStoreDataDTO dataStoreData, ApiCallback _callback) throws ApiException {
        if (name == null) {
            throw new ApiException("Missing the required parameter 'name' when calling createOrUpdateDataStoreUsingPOST(Async)");
        } else if (dataStoreData != null) {
            return createOrUpdateDataStoreUsingPOSTCall(name, dataStoreData, _callback);
        } else {
            throw new ApiException("Missing the required parameter 'dataStoreData' when calling createOrUpdateDataStoreUsingPOST(Async)");
        }
    }

    public RestResponseboolean createOrUpdateDataStoreUsingPOST(String name, DataStoreDataDTO dataStoreData) throws ApiException {
        return createOrUpdateDataStoreUsingPOSTWithHttpInfo(name, dataStoreData).getData();
    }

    public ApiResponse<RestResponseboolean> createOrUpdateDataStoreUsingPOSTWithHttpInfo(String name, DataStoreDataDTO dataStoreData) throws ApiException {
        // On the synchronous path the callback is null, and the TypeToken tells the client to
        // decode the body as RestResponseboolean.
        return this.localVarApiClient.execute(createOrUpdateDataStoreUsingPOSTValidateBeforeCall(name, dataStoreData, null), new TypeToken<RestResponseboolean>() {
        }.getType());
    }

    public Call createOrUpdateDataStoreUsingPOSTAsync(String name, DataStoreDataDTO dataStoreData, ApiCallback<RestResponseboolean> _callback) throws ApiException {
        // The validated Call is enqueued and also returned, and the same callback is handed to
        // both the builder and executeAsync.
        Call call = createOrUpdateDataStoreUsingPOSTValidateBeforeCall(name, dataStoreData, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<RestResponseboolean>() {
        }.getType(), _callback);
        return call;
    }

    /**
     * Sends a DELETE with no body; the store is identified only by its escaped name in the path,
     * for example /v1/datastores/orders/delete.
     */
    public Call deleteDataStoreUsingDELETECall(String name, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/datastores/{name}/delete".replaceAll("\\{name\\}", this.localVarApiClient.escapeString(name.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // No content types are declared, so the Content-Type header takes whatever
        // selectHeaderContentType returns for an empty array.
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.localVarApiClient.buildCall(localVarPath, "DELETE", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, _callback);
    }

    protected Call deleteDataStoreUsingDELETEValidateBeforeCall(String name, ApiCallback _callback) throws ApiException {
        if (name != null) {
            return deleteDataStoreUsingDELETECall(name, _callback);
        }
        throw new ApiException("Missing the required parameter 'name' when calling deleteDataStoreUsingDELETE(Async)");
    }

    public RestResponseboolean deleteDataStoreUsingDELETE(String name) throws ApiException {
        return deleteDataStoreUsingDELETEWithHttpInfo(name).getData();
    }

    public ApiResponse<RestResponseboolean> deleteDataStoreUsingDELETEWithHttpInfo(String name) throws ApiException {
        return this.localVarApiClient.execute(deleteDataStoreUsingDELETEValidateBeforeCall(name, null), new TypeToken<RestResponseboolean>() {
        }.getType());
    }

    public Call deleteDataStoreUsingDELETEAsync(String name, ApiCallback<RestResponseboolean> _callback) throws ApiException {
        Call call = deleteDataStoreUsingDELETEValidateBeforeCall(name, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<RestResponseboolean>() {
        }.getType(), _callback);
        return call;
    }

    /**
     * Posts the query as a URL-encoded form field named query to the fixed path
     * /v1/datastores/execute. The body object stays null because the value travels in the form map
     * instead.
     */
    public Call executeQueryUsingPOSTCall(String query, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/datastores/execute";
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        // This guard only matters when the builder is called directly. Through the validate step
        // query is never null, so the form map then holds exactly one entry.
        if (query != null) {
            localVarFormParams.put("query", query);
        }
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // This form content type matches the form map filled above, rather than a JSON body.
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[]{"application/x-www-form-urlencoded"}));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    protected Call executeQueryUsingPOSTValidateBeforeCall(String query, ApiCallback _callback) throws ApiException {
        if (query != null) {
            return executeQueryUsingPOSTCall(query, _callback);
        }
        throw new ApiException("Missing the required parameter 'query' when calling executeQueryUsingPOST(Async)");
    }

    /**
     * The reply is a wrapped boolean, not rows; selectUsingGET is the endpoint whose reply type
     * carries selected data.
     */
    public RestResponseboolean executeQueryUsingPOST(String query) throws ApiException {
        return executeQueryUsingPOSTWithHttpInfo(query).getData();
    }

    public ApiResponse<RestResponseboolean> executeQueryUsingPOSTWithHttpInfo(String query) throws ApiException {
        return this.localVarApiClient.execute(executeQueryUsingPOSTValidateBeforeCall(query, null), new TypeToken<RestResponseboolean>() {
        }.getType());
    }

    public Call executeQueryUsingPOSTAsync(String query, ApiCallback<RestResponseboolean> _callback) throws ApiException {
        Call call = executeQueryUsingPOSTValidateBeforeCall(query, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<RestResponseboolean>() {
        }.getType(), _callback);
        return call;
    }

    /**
     * Posts one RowDataDTO as JSON to /v1/datastores/{name}/insert, with the escaped store name in
     * the path.
     */
    public Call insertUsingPOSTCall(String name, RowDataDTO rowData, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = rowData;
        String localVarPath = "/v1/datastores/{name}/insert".replaceAll("\\{name\\}", this.localVarApiClient.escapeString(name.toString()));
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
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    /**
     * As with createOrUpdate, name is checked first, then rowData, and either null stops the
     * request before any Call is built.
     */
    protected Call insertUsingPOSTValidateBeforeCall(String name, RowDataDTO rowData, ApiCallback _callback) throws ApiException {
        if (name == null) {
            throw new ApiException("Missing the required parameter 'name' when calling insertUsingPOST(Async)");
        } else if (rowData != null) {
            return insertUsingPOSTCall(name, rowData, _callback);
        } else {
            throw new ApiException("Missing the required parameter 'rowData' when calling insertUsingPOST(Async)");
        }
    }

    /**
     * The reply is a wrapped long (RestResponselong), unlike the boolean replies of the other
     * write endpoints.
     */
    public RestResponselong insertUsingPOST(String name, RowDataDTO rowData) throws ApiException {
        return insertUsingPOSTWithHttpInfo(name, rowData).getData();
    }

    public ApiResponse<RestResponselong> insertUsingPOSTWithHttpInfo(String name, RowDataDTO rowData) throws ApiException {
        return this.localVarApiClient.execute(insertUsingPOSTValidateBeforeCall(name, rowData, null), new TypeToken<RestResponselong>() {
        }.getType());
    }

    public Call insertUsingPOSTAsync(String name, RowDataDTO rowData, ApiCallback<RestResponselong> _callback) throws ApiException {
        Call call = insertUsingPOSTValidateBeforeCall(name, rowData, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<RestResponselong>() {
        }.getType(), _callback);
        return call;
    }

    /**
     * Sends a GET to /v1/datastores/select with query and maxRows as URL query parameters built by
     * parameterToPair; a maxRows of 100 adds a maxRows pair for 100. Nothing goes into the path,
     * so escapeString is not used here.
     */
    public Call selectUsingGETCall(String query, Integer maxRows, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/datastores/select";
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        // Each guard skips a null parameter, but when the builder is reached through the validate
        // step neither value is ever null.
        if (query != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("query", query));
        }
        if (maxRows != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("maxRows", maxRows));
        }
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = new String[0];
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(localVarContentTypes));
        String[] localVarAuthNames = new String[0];
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Both parameters are required here even though the builder treats them as optional; query is
     * checked before maxRows.
     */
    protected Call selectUsingGETValidateBeforeCall(String query, Integer maxRows, ApiCallback _callback) throws ApiException {
        if (query == null) {
            throw new ApiException("Missing the required parameter 'query' when calling selectUsingGET(Async)");
        } else if (maxRows != null) {
            return selectUsingGETCall(query, maxRows, _callback);
        } else {
            throw new ApiException("Missing the required parameter 'maxRows' when calling selectUsingGET(Async)");
        }
    }

    public RestResponseSelectDataDTO selectUsingGET(String query, Integer maxRows) throws ApiException {
        return selectUsingGETWithHttpInfo(query, maxRows).getData();
    }

    public ApiResponse<RestResponseSelectDataDTO> selectUsingGETWithHttpInfo(String query, Integer maxRows) throws ApiException {
        // The TypeToken makes the client decode the body as RestResponseSelectDataDTO; the
        // callback is null on this synchronous path.
        return this.localVarApiClient.execute(selectUsingGETValidateBeforeCall(query, maxRows, null), new TypeToken<RestResponseSelectDataDTO>() {
        }.getType());
    }

    public Call selectUsingGETAsync(String query, Integer maxRows, ApiCallback<RestResponseSelectDataDTO> _callback) throws ApiException {
        // Validation runs before enqueueing, so a missing parameter throws ApiException to the
        // caller instead of reaching the callback.
        Call call = selectUsingGETValidateBeforeCall(query, maxRows, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<RestResponseSelectDataDTO>() {
        }.getType(), _callback);
        return call;
    }
}
