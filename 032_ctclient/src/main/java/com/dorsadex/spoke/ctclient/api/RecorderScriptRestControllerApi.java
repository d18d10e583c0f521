package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.RecorderScriptDTO;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the /v1/recorderScripts endpoints. Each operation has five methods. The ...Call
 * method builds the okhttp Call without checks. ...ValidateBeforeCall rejects missing required
 * arguments first. The plain method returns only the decoded body, ...WithHttpInfo returns the
 * whole ApiResponse, and ...Async enqueues with a callback. Paths, query names and media types
 * live only in the ...Call methods.
 */
public class RecorderScriptRestControllerApi {
    protected ApiClient localVarApiClient;

    /**
     * Binds to whatever Configuration.getDefaultApiClient() returns at construction time. The
     * default is not looked up again on later calls.
     */
    public RecorderScriptRestControllerApi() {
        this(Configuration.getDefaultApiClient());
    }

    public RecorderScriptRestControllerApi(ApiClient apiClient) {
        localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return localVarApiClient;
    }

    /**
     * Affects only Calls built afterwards, because each ...Call method reads this field when it
     * runs. A Call already returned was built by the previous client.
     */
    public void setApiClient(ApiClient apiClient) {
        localVarApiClient = apiClient;
    }

    /**
     * Builds the multipart POST for create without checking required arguments. A caller that
     * skips ValidateBeforeCall must ensure machineConfigName and recorderScript itself. Every text
     * argument travels in the query string; only images is a form part.
     */
    public Call createRecorderScriptUsingPOST1Call(String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images, final ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;

        // create path and map variables
        String localVarPath = "/v1/recorderScripts/create";

        // Parameters are appended in alphabetical order of their names, not in argument order, so
        // the query string order does not follow the signature. A null argument is left out
        // entirely rather than sent as an empty value.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (closeAllWindows != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("closeAllWindows", closeAllWindows));
        }

        if (machineConfigName != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("machineConfigName", machineConfigName));
        }

        if (recorderScript != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("recorderScript", recorderScript));
        }

        if (startInPrivate != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("startInPrivate", startInPrivate));
        }

        if (stepInputData != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("stepInputData", stepInputData));
        }

        Map<String, String> localVarHeaderParams = new HashMap<>();

        Map<String, Object> localVarFormParams = new HashMap<>();
        // With no images no form field is added at all, yet the request still declares
        // multipart/form-data below.
        if (images != null) {
            localVarFormParams.put("images", images);
        }

        final String[] localVarAccepts = {
                "application/json"
        };
        String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
                "multipart/form-data"
        };
        String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        // The list is empty, so buildCall is given no authentication scheme name for this request.
        String[] localVarAuthNames = new String[]{
        };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks required arguments before any Call is built. A missing one throws ApiException
     * synchronously, even from the Async variant, and the callback is never reached.
     * machineConfigName is checked before recorderScript, so when both are null the message names
     * machineConfigName. Optional arguments may be null.
     */
    @SuppressWarnings("rawtypes")
    protected Call createRecorderScriptUsingPOST1ValidateBeforeCall(String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images, final ApiCallback _callback) throws ApiException {
        // verify the required parameter 'machineConfigName' is set
        if (machineConfigName == null) {
            throw new ApiException("Missing the required parameter 'machineConfigName' when calling createRecorderScriptUsingPOST1(Async)");
        }

        // verify the required parameter 'recorderScript' is set
        if (recorderScript == null) {
            throw new ApiException("Missing the required parameter 'recorderScript' when calling createRecorderScriptUsingPOST1(Async)");
        }


        // Only null is rejected; an empty string passes these checks.
        Call call = createRecorderScriptUsingPOST1Call(machineConfigName, recorderScript, closeAllWindows, startInPrivate, stepInputData, images, _callback);
        return call;

    }

    /**
     * Method    createRecorderScriptUsingPOST1
     *
     * @param machineConfigName machineConfigName (required)
     * @param recorderScript    recorderScript (required)
     * @param closeAllWindows   closeAllWindows (optional)
     * @param startInPrivate    startInPrivate (optional)
     * @param stepInputData     stepInputData (optional)
     * @param images            images (optional)
     * @return RecorderScriptDTO
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public RecorderScriptDTO createRecorderScriptUsingPOST1(String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images) throws ApiException {
        // Failures surface as the same ApiException as in the WithHttpInfo form. Everything in the
        // ApiResponse except its data is dropped.
        ApiResponse<RecorderScriptDTO> localVarResp = createRecorderScriptUsingPOST1WithHttpInfo(machineConfigName, recorderScript, closeAllWindows, startInPrivate, stepInputData, images);
        return localVarResp.getData();
    }

    /**
     * @param machineConfigName machineConfigName (required)
     * @param recorderScript    recorderScript (required)
     * @param closeAllWindows   closeAllWindows (optional)
     * @param startInPrivate    startInPrivate (optional)
     * @param stepInputData     stepInputData (optional)
     * @param images            images (optional)
     * @return ApiResponse&lt;RecorderScriptDTO&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<RecorderScriptDTO> createRecorderScriptUsingPOST1WithHttpInfo(String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images) throws ApiException {
        // No callback is passed because the result comes back through execute below.
        Call call = createRecorderScriptUsingPOST1ValidateBeforeCall(machineConfigName, recorderScript, closeAllWindows, startInPrivate, stepInputData, images, null);
        // The anonymous TypeToken subclass gives execute the target type for decoding the body
        // into RecorderScriptDTO.
        Type localVarReturnType = new TypeToken<RecorderScriptDTO>() {
        }.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * (asynchronously)
     *
     * @param machineConfigName machineConfigName (required)
     * @param recorderScript    recorderScript (required)
     * @param closeAllWindows   closeAllWindows (optional)
     * @param startInPrivate    startInPrivate (optional)
     * @param stepInputData     stepInputData (optional)
     * @param images            images (optional)
     * @param _callback         The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call createRecorderScriptUsingPOST1Async(String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images, final ApiCallback<RecorderScriptDTO> _callback) throws ApiException {

        // Validation runs before enqueueing, so missing required arguments come out as an
        // exception from this method, not through _callback.
        Call call = createRecorderScriptUsingPOST1ValidateBeforeCall(machineConfigName, recorderScript, closeAllWindows, startInPrivate, stepInputData, images, _callback);
        Type localVarReturnType = new TypeToken<RecorderScriptDTO>() {
        }.getType();
        // The result arrives only through _callback. The enqueued Call is returned so the caller
        // can still cancel it.
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }

    /**
     * Export is a GET with both identifiers in the query string. Like the other ...Call methods it
     * does not reject nulls; it simply omits them.
     */
    public Call exportRecorderScriptUsingGET1Call(String campaignMapUuid, String compositeTaskUuid, final ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;

        // create path and map variables
        String localVarPath = "/v1/recorderScripts/export";

        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (campaignMapUuid != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("campaignMapUuid", campaignMapUuid));
        }

        if (compositeTaskUuid != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("compositeTaskUuid", compositeTaskUuid));
        }

        Map<String, String> localVarHeaderParams = new HashMap<>();

        Map<String, Object> localVarFormParams = new HashMap<>();

        // Asks for JSON with an explicit UTF-8 charset, unlike create and update, which ask for
        // plain application/json.
        final String[] localVarAccepts = {
                "application/json;charset=UTF-8"
        };
        String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        // No content type is offered, since localVarPostBody stays null and the GET carries no
        // body.
        final String[] localVarContentTypes = {
        };
        String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{
        };
        return localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * campaignMapUuid is checked first, so when both identifiers are null the message names it.
     */
    @SuppressWarnings("rawtypes")
    protected Call exportRecorderScriptUsingGET1ValidateBeforeCall(String campaignMapUuid, String compositeTaskUuid, final ApiCallback _callback) throws ApiException {
        // verify the required parameter 'campaignMapUuid' is set
        if (campaignMapUuid == null) {
            throw new ApiException("Missing the required parameter 'campaignMapUuid' when calling exportRecorderScriptUsingGET1(Async)");
        }

        // verify the required parameter 'compositeTaskUuid' is set
        if (compositeTaskUuid == null) {
            throw new ApiException("Missing the required parameter 'compositeTaskUuid' when calling exportRecorderScriptUsingGET1(Async)");
        }


        Call call = exportRecorderScriptUsingGET1Call(campaignMapUuid, compositeTaskUuid, _callback);
        return call;

    }

    /**
     * Method    exportRecorderScriptUsingGET1
     *
     * @param campaignMapUuid   campaignMapUuid (required)
     * @param compositeTaskUuid compositeTaskUuid (required)
     * @return RecorderScriptDTO
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public RecorderScriptDTO exportRecorderScriptUsingGET1(String campaignMapUuid, String compositeTaskUuid) throws ApiException {
        ApiResponse<RecorderScriptDTO> localVarResp = exportRecorderScriptUsingGET1WithHttpInfo(campaignMapUuid, compositeTaskUuid);
        return localVarResp.getData();
    }

    /**
     * @param campaignMapUuid   campaignMapUuid (required)
     * @param compositeTaskUuid compositeTaskUuid (required)
     * @return ApiResponse&lt;RecorderScriptDTO&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<RecorderScriptDTO> exportRecorderScriptUsingGET1WithHttpInfo(String campaignMapUuid, String compositeTaskUuid) throws ApiException {
        Call call = exportRecorderScriptUsingGET1ValidateBeforeCall(campaignMapUuid, compositeTaskUuid, null);
        Type localVarReturnType = new TypeToken<RecorderScriptDTO>() {
        }.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * (asynchronously)
     *
     * @param campaignMapUuid   campaignMapUuid (required)
     * @param compositeTaskUuid compositeTaskUuid (required)
     * @param _callback         The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call exportRecorderScriptUsingGET1Async(String campaignMapUuid, String compositeTaskUuid, final ApiCallback<RecorderScriptDTO> _callback) throws ApiException {

        Call call = exportRecorderScriptUsingGET1ValidateBeforeCall(campaignMapUuid, compositeTaskUuid, _callback);
        Type localVarReturnType = new TypeToken<RecorderScriptDTO>() {
        }.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }

    /**
     * recorderScriptUuid is written into the path, and toString() is called on it, so it must not
     * be null or a NullPointerException is thrown. ValidateBeforeCall guarantees this; direct
     * callers must do so themselves. The braces are escaped because replaceAll takes a regular
     * expression. The value passes through escapeString before it is inserted.
     */
    public Call getRecorderScriptImagesUsingGET1Call(String recorderScriptUuid, final ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;

        // create path and map variables
        String localVarPath = "/v1/recorderScripts/{recorderScriptUuid}/images"
                .replaceAll("\\{" + "recorderScriptUuid" + "\\}", localVarApiClient.escapeString(recorderScriptUuid.toString()));

        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();

        Map<String, String> localVarHeaderParams = new HashMap<>();

        Map<String, Object> localVarFormParams = new HashMap<>();

        // The server is asked for a zip archive rather than JSON.
        final String[] localVarAccepts = {
                "application/zip"
        };
        String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
        };
        String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{
        };
        return localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getRecorderScriptImagesUsingGET1ValidateBeforeCall(String recorderScriptUuid, final ApiCallback _callback) throws ApiException {
        // verify the required parameter 'recorderScriptUuid' is set
        if (recorderScriptUuid == null) {
            throw new ApiException("Missing the required parameter 'recorderScriptUuid' when calling getRecorderScriptImagesUsingGET1(Async)");
        }


        Call call = getRecorderScriptImagesUsingGET1Call(recorderScriptUuid, _callback);
        return call;

    }

    /**
     * Method    getRecorderScriptImagesUsingGET1
     *
     * @param recorderScriptUuid recorderScriptUuid (required)
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public void getRecorderScriptImagesUsingGET1(String recorderScriptUuid) throws ApiException {
        // The ApiResponse is discarded, so this method either returns normally or throws
        // ApiException.
        getRecorderScriptImagesUsingGET1WithHttpInfo(recorderScriptUuid);
    }

    /**
     * @param recorderScriptUuid recorderScriptUuid (required)
     * @return ApiResponse&lt;Void&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<Void> getRecorderScriptImagesUsingGET1WithHttpInfo(String recorderScriptUuid) throws ApiException {
        Call call = getRecorderScriptImagesUsingGET1ValidateBeforeCall(recorderScriptUuid, null);
        // No return type is given, so the response is typed ApiResponse<Void>.
        return localVarApiClient.execute(call);
    }

    /**
     * (asynchronously)
     *
     * @param recorderScriptUuid recorderScriptUuid (required)
     * @param _callback          The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getRecorderScriptImagesUsingGET1Async(String recorderScriptUuid, final ApiCallback<Void> _callback) throws ApiException {

        Call call = getRecorderScriptImagesUsingGET1ValidateBeforeCall(recorderScriptUuid, _callback);
        // executeAsync is called without a return type here, matching the ApiCallback<Void>
        // parameter.
        localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    /**
     * Same path rule as the images call: recorderScriptUuid must be non-null before this runs,
     * because toString() is called on it while building the path.
     */
    public Call getRecorderScriptUsingGET1Call(String recorderScriptUuid, final ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;

        // create path and map variables
        String localVarPath = "/v1/recorderScripts/{recorderScriptUuid}"
                .replaceAll("\\{" + "recorderScriptUuid" + "\\}", localVarApiClient.escapeString(recorderScriptUuid.toString()));

        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();

        Map<String, String> localVarHeaderParams = new HashMap<>();

        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
                "application/json;charset=UTF-8"
        };
        String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
        };
        String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{
        };
        return localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call getRecorderScriptUsingGET1ValidateBeforeCall(String recorderScriptUuid, final ApiCallback _callback) throws ApiException {
        // verify the required parameter 'recorderScriptUuid' is set
        if (recorderScriptUuid == null) {
            throw new ApiException("Missing the required parameter 'recorderScriptUuid' when calling getRecorderScriptUsingGET1(Async)");
        }


        Call call = getRecorderScriptUsingGET1Call(recorderScriptUuid, _callback);
        return call;

    }

    /**
     * Method    getRecorderScriptUsingGET1
     *
     * @param recorderScriptUuid recorderScriptUuid (required)
     * @return RecorderScriptDTO
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public RecorderScriptDTO getRecorderScriptUsingGET1(String recorderScriptUuid) throws ApiException {
        ApiResponse<RecorderScriptDTO> localVarResp = getRecorderScriptUsingGET1WithHttpInfo(recorderScriptUuid);
        return localVarResp.getData();
    }

    /**
     * @param recorderScriptUuid recorderScriptUuid (required)
     * @return ApiResponse&lt;RecorderScriptDTO&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<RecorderScriptDTO> getRecorderScriptUsingGET1WithHttpInfo(String recorderScriptUuid) throws ApiException {
        Call call = getRecorderScriptUsingGET1ValidateBeforeCall(recorderScriptUuid, null);
        Type localVarReturnType = new TypeToken<RecorderScriptDTO>() {
        }.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * (asynchronously)
     *
     * @param recorderScriptUuid recorderScriptUuid (required)
     * @param _callback          The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getRecorderScriptUsingGET1Async(String recorderScriptUuid, final ApiCallback<RecorderScriptDTO> _callback) throws ApiException {

        Call call = getRecorderScriptUsingGET1ValidateBeforeCall(recorderScriptUuid, _callback);
        Type localVarReturnType = new TypeToken<RecorderScriptDTO>() {
        }.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }

    /**
     * Update sends both identifiers plus every create field, again in alphabetical query order.
     * Only images goes into the multipart form. Nulls are omitted here as well, so required fields
     * depend on ValidateBeforeCall.
     */
    public Call updateRecorderScriptUsingPOST1Call(String campaignMapUuid, String compositeTaskUuid, String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images, final ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;

        // create path and map variables
        String localVarPath = "/v1/recorderScripts/update";

        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (campaignMapUuid != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("campaignMapUuid", campaignMapUuid));
        }

        if (closeAllWindows != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("closeAllWindows", closeAllWindows));
        }

        if (compositeTaskUuid != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("compositeTaskUuid", compositeTaskUuid));
        }

        if (machineConfigName != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("machineConfigName", machineConfigName));
        }

        if (recorderScript != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("recorderScript", recorderScript));
        }

        if (startInPrivate != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("startInPrivate", startInPrivate));
        }

        if (stepInputData != null) {
            localVarQueryParams.addAll(
                    localVarApiClient.parameterToPair("stepInputData", stepInputData));
        }

        Map<String, String> localVarHeaderParams = new HashMap<>();

        Map<String, Object> localVarFormParams = new HashMap<>();
        if (images != null) {
            localVarFormParams.put("images", images);
        }

        final String[] localVarAccepts = {
                "application/json"
        };
        String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
                "multipart/form-data"
        };
        String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[]{
        };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Requires four arguments where create requires two. They are checked in the order
     * campaignMapUuid, compositeTaskUuid, machineConfigName, recorderScript, and the message names
     * the first one that is null. An empty string passes every check.
     */
    @SuppressWarnings("rawtypes")
    protected Call updateRecorderScriptUsingPOST1ValidateBeforeCall(String campaignMapUuid, String compositeTaskUuid, String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images, final ApiCallback _callback) throws ApiException {
        // verify the required parameter 'campaignMapUuid' is set
        if (campaignMapUuid == null) {
            throw new ApiException("Missing the required parameter 'campaignMapUuid' when calling updateRecorderScriptUsingPOST1(Async)");
        }

        // verify the required parameter 'compositeTaskUuid' is set
        if (compositeTaskUuid == null) {
            throw new ApiException("Missing the required parameter 'compositeTaskUuid' when calling updateRecorderScriptUsingPOST1(Async)");
        }

        // verify the required parameter 'machineConfigName' is set
        if (machineConfigName == null) {
            throw new ApiException("Missing the required parameter 'machineConfigName' when calling updateRecorderScriptUsingPOST1(Async)");
        }

        // verify the required parameter 'recorderScript' is set
        if (recorderScript == null) {
            throw new ApiException("Missing the required parameter 'recorderScript' when calling updateRecorderScriptUsingPOST1(Async)");
        }


        Call call = updateRecorderScriptUsingPOST1Call(campaignMapUuid, compositeTaskUuid, machineConfigName, recorderScript, closeAllWindows, startInPrivate, stepInputData, images, _callback);
        return call;

    }

    /**
     * Method    updateRecorderScriptUsingPOST1
     *
     * @param campaignMapUuid   campaignMapUuid (required)
     * @param compositeTaskUuid compositeTaskUuid (required)
     * @param machineConfigName machineConfigName (required)
     * @param recorderScript    recorderScript (required)
     * @param closeAllWindows   closeAllWindows (optional)
     * @param startInPrivate    startInPrivate (optional)
     * @param stepInputData     stepInputData (optional)
     * @param images            images (optional)
     * @return RecorderScriptDTO
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public RecorderScriptDTO updateRecorderScriptUsingPOST1(String campaignMapUuid, String compositeTaskUuid, String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images) throws ApiException {
        ApiResponse<RecorderScriptDTO> localVarResp = updateRecorderScriptUsingPOST1WithHttpInfo(campaignMapUuid, compositeTaskUuid, machineConfigName, recorderScript, closeAllWindows, startInPrivate, stepInputData, images);
        return localVarResp.getData();
    }

    /**
     * @param campaignMapUuid   campaignMapUuid (required)
     * @param compositeTaskUuid compositeTaskUuid (required)
     * @param machineConfigName machineConfigName (required)
     * @param recorderScript    recorderScript (required)
     * @param closeAllWindows   closeAllWindows (optional)
     * @param startInPrivate    startInPrivate (optional)
     * @param stepInputData     stepInputData (optional)
     * @param images            images (optional)
     * @return ApiResponse&lt;RecorderScriptDTO&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<RecorderScriptDTO> updateRecorderScriptUsingPOST1WithHttpInfo(String campaignMapUuid, String compositeTaskUuid, String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images) throws ApiException {
        Call call = updateRecorderScriptUsingPOST1ValidateBeforeCall(campaignMapUuid, compositeTaskUuid, machineConfigName, recorderScript, closeAllWindows, startInPrivate, stepInputData, images, null);
        Type localVarReturnType = new TypeToken<RecorderScriptDTO>() {
        }.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * (asynchronously)
     *
     * @param campaignMapUuid   campaignMapUuid (required)
     * @param compositeTaskUuid compositeTaskUuid (required)
     * @param machineConfigName machineConfigName (required)
     * @param recorderScript    recorderScript (required)
     * @param closeAllWindows   closeAllWindows (optional)
     * @param startInPrivate    startInPrivate (optional)
     * @param stepInputData     stepInputData (optional)
     * @param images            images (optional)
     * @param _callback         The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call updateRecorderScriptUsingPOST1Async(String campaignMapUuid, String compositeTaskUuid, String machineConfigName, String recorderScript, String closeAllWindows, String startInPrivate, String stepInputData, File images, final ApiCallback<RecorderScriptDTO> _callback) throws ApiException {

        // As with create, the required-argument checks throw here before anything is enqueued, so
        // _callback never sees that failure.
        Call call = updateRecorderScriptUsingPOST1ValidateBeforeCall(campaignMapUuid, compositeTaskUuid, machineConfigName, recorderScript, closeAllWindows, startInPrivate, stepInputData, images, _callback);
        Type localVarReturnType = new TypeToken<RecorderScriptDTO>() {
        }.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
}
