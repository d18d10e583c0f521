package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiCallback;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.ApiResponse;
import com.dorsadex.spoke.ctclient.Configuration;
import com.dorsadex.spoke.ctclient.Pair;
import com.dorsadex.spoke.ctclient.model.UseCaseConfigurationDto;
import com.dorsadex.spoke.ctclient.model.UseCaseDTO;
import com.dorsadex.spoke.ctclient.model.UseCaseVersionAssetOriginationDto;
import com.dorsadex.spoke.ctclient.model.UseCaseVersionDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for use cases (digital workers) and their versions (variations).
 */
public class UseCasesApi {
    protected ApiClient localVarApiClient;

    public UseCasesApi() {
        this(Configuration.getDefaultApiClient());
    }

    public UseCasesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public Call getUseCaseVersionByUuidUsingGET2Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/usecases/versions/{uuid}".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
    protected Call getUseCaseVersionByUuidUsingGET2ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getUseCaseVersionByUuidUsingGET2(Async)");
        }
        return getUseCaseVersionByUuidUsingGET2Call(uuid, _callback);
    }

    public UseCaseVersionDto getUseCaseVersionByUuidUsingGET2(String uuid) throws ApiException {
        return getUseCaseVersionByUuidUsingGET2WithHttpInfo(uuid).getData();
    }

    public ApiResponse<UseCaseVersionDto> getUseCaseVersionByUuidUsingGET2WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(getUseCaseVersionByUuidUsingGET2ValidateBeforeCall(uuid, null), new TypeToken<UseCaseVersionDto>() {
        }.getType());
    }

    public Call getUseCaseVersionByUuidUsingGET2Async(String uuid, ApiCallback<UseCaseVersionDto> _callback) throws ApiException {
        Call call = getUseCaseVersionByUuidUsingGET2ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<UseCaseVersionDto>() {
        }.getType(), _callback);
        return call;
    }

    public Call getUseCaseVersionByCodeAndVersionUsingGET2Call(String code, String version, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/usecases/{code}/versions/{version}".replaceAll("\\{code\\}", this.localVarApiClient.escapeString(code.toString())).replaceAll("\\{version\\}", this.localVarApiClient.escapeString(version.toString()));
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
    protected Call getUseCaseVersionByCodeAndVersionUsingGET2ValidateBeforeCall(String code, String version, ApiCallback _callback) throws ApiException {
        if (code == null) {
            throw new ApiException("Missing the required parameter 'code' when calling getUseCaseVersionByCodeAndVersionUsingGET2(Async)");
        }
        if (version == null) {
            throw new ApiException("Missing the required parameter 'version' when calling getUseCaseVersionByCodeAndVersionUsingGET2(Async)");
        }
        return getUseCaseVersionByCodeAndVersionUsingGET2Call(code, version, _callback);
    }

    public UseCaseVersionDto getUseCaseVersionByCodeAndVersionUsingGET2(String code, String version) throws ApiException {
        return getUseCaseVersionByCodeAndVersionUsingGET2WithHttpInfo(code, version).getData();
    }

    public ApiResponse<UseCaseVersionDto> getUseCaseVersionByCodeAndVersionUsingGET2WithHttpInfo(String code, String version) throws ApiException {
        return this.localVarApiClient.execute(getUseCaseVersionByCodeAndVersionUsingGET2ValidateBeforeCall(code, version, null), new TypeToken<UseCaseVersionDto>() {
        }.getType());
    }

    public Call getUseCaseVersionByCodeAndVersionUsingGET2Async(String code, String version, ApiCallback<UseCaseVersionDto> _callback) throws ApiException {
        Call call = getUseCaseVersionByCodeAndVersionUsingGET2ValidateBeforeCall(code, version, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<UseCaseVersionDto>() {
        }.getType(), _callback);
        return call;
    }

    public Call createUseCaseVersionCopyUsingPOST2Call(String uuid, Boolean copyConfiguration, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/usecases/versions/{uuid}/copy".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (copyConfiguration != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("copyConfiguration", copyConfiguration));
        }
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        localVarHeaderParams.put("Content-Type", this.localVarApiClient.selectHeaderContentType(new String[0]));
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call createUseCaseVersionCopyUsingPOST2ValidateBeforeCall(String uuid, Boolean copyConfiguration, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling createUseCaseVersionCopyUsingPOST2(Async)");
        }
        return createUseCaseVersionCopyUsingPOST2Call(uuid, copyConfiguration, _callback);
    }

    public UseCaseVersionAssetOriginationDto createUseCaseVersionCopyUsingPOST2(String uuid, Boolean copyConfiguration) throws ApiException {
        return createUseCaseVersionCopyUsingPOST2WithHttpInfo(uuid, copyConfiguration).getData();
    }

    public ApiResponse<UseCaseVersionAssetOriginationDto> createUseCaseVersionCopyUsingPOST2WithHttpInfo(String uuid, Boolean copyConfiguration) throws ApiException {
        return this.localVarApiClient.execute(createUseCaseVersionCopyUsingPOST2ValidateBeforeCall(uuid, copyConfiguration, null), new TypeToken<UseCaseVersionAssetOriginationDto>() {
        }.getType());
    }

    public Call createUseCaseVersionCopyUsingPOST2Async(String uuid, Boolean copyConfiguration, ApiCallback<UseCaseVersionAssetOriginationDto> _callback) throws ApiException {
        Call call = createUseCaseVersionCopyUsingPOST2ValidateBeforeCall(uuid, copyConfiguration, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<UseCaseVersionAssetOriginationDto>() {
        }.getType(), _callback);
        return call;
    }

    public Call renameVariationUsingPUT2Call(String uuid, UseCaseVersionDto useCaseVersion, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = useCaseVersion;
        String localVarPath = "/v1/usecases/versions/{uuid}/rename".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
    protected Call renameVariationUsingPUT2ValidateBeforeCall(String uuid, UseCaseVersionDto useCaseVersion, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling renameVariationUsingPUT2(Async)");
        }
        if (useCaseVersion == null) {
            throw new ApiException("Missing the required parameter 'useCaseVersion' when calling renameVariationUsingPUT2(Async)");
        }
        return renameVariationUsingPUT2Call(uuid, useCaseVersion, _callback);
    }

    public void renameVariationUsingPUT2(String uuid, UseCaseVersionDto useCaseVersion) throws ApiException {
        renameVariationUsingPUT2WithHttpInfo(uuid, useCaseVersion);
    }

    public ApiResponse<Void> renameVariationUsingPUT2WithHttpInfo(String uuid, UseCaseVersionDto useCaseVersion) throws ApiException {
        return this.localVarApiClient.execute(renameVariationUsingPUT2ValidateBeforeCall(uuid, useCaseVersion, null));
    }

    public Call renameVariationUsingPUT2Async(String uuid, UseCaseVersionDto useCaseVersion, ApiCallback<Void> _callback) throws ApiException {
        Call call = renameVariationUsingPUT2ValidateBeforeCall(uuid, useCaseVersion, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    public Call deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2Call(String code, String version, String flavor, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/usecases/{code}/versions/{version}/flavors/{flavor}".replaceAll("\\{code\\}", this.localVarApiClient.escapeString(code.toString())).replaceAll("\\{version\\}", this.localVarApiClient.escapeString(version.toString())).replaceAll("\\{flavor\\}", this.localVarApiClient.escapeString(flavor.toString()));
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
        return this.localVarApiClient.buildCall(localVarPath, "DELETE", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2ValidateBeforeCall(String code, String version, String flavor, ApiCallback _callback) throws ApiException {
        if (code == null) {
            throw new ApiException("Missing the required parameter 'code' when calling deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2(Async)");
        }
        if (version == null) {
            throw new ApiException("Missing the required parameter 'version' when calling deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2(Async)");
        }
        if (flavor == null) {
            throw new ApiException("Missing the required parameter 'flavor' when calling deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2(Async)");
        }
        return deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2Call(code, version, flavor, _callback);
    }

    public void deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2(String code, String version, String flavor) throws ApiException {
        deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2WithHttpInfo(code, version, flavor);
    }

    public ApiResponse<Void> deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2WithHttpInfo(String code, String version, String flavor) throws ApiException {
        return this.localVarApiClient.execute(deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2ValidateBeforeCall(code, version, flavor, null));
    }

    public Call deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2Async(String code, String version, String flavor, ApiCallback<Void> _callback) throws ApiException {
        Call call = deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2ValidateBeforeCall(code, version, flavor, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    public Call deleteUseCaseVersionByUUIDUsingDELETE2Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/usecases/versions/{uuid}".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
        return this.localVarApiClient.buildCall(localVarPath, "DELETE", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarFormParams, new String[0], _callback);
    }

    @SuppressWarnings("rawtypes")
    protected Call deleteUseCaseVersionByUUIDUsingDELETE2ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling deleteUseCaseVersionByUUIDUsingDELETE2(Async)");
        }
        return deleteUseCaseVersionByUUIDUsingDELETE2Call(uuid, _callback);
    }

    public void deleteUseCaseVersionByUUIDUsingDELETE2(String uuid) throws ApiException {
        deleteUseCaseVersionByUUIDUsingDELETE2WithHttpInfo(uuid);
    }

    public ApiResponse<Void> deleteUseCaseVersionByUUIDUsingDELETE2WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(deleteUseCaseVersionByUUIDUsingDELETE2ValidateBeforeCall(uuid, null));
    }

    public Call deleteUseCaseVersionByUUIDUsingDELETE2Async(String uuid, ApiCallback<Void> _callback) throws ApiException {
        Call call = deleteUseCaseVersionByUUIDUsingDELETE2ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }

    public Call getUseCasesUsingGET4Call(String code, String flavor, String version, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/usecases";
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (code != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("code", code));
        }
        if (flavor != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("flavor", flavor));
        }
        if (version != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("version", version));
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
    protected Call getUseCasesUsingGET4ValidateBeforeCall(String code, String flavor, String version, ApiCallback _callback) throws ApiException {
        return getUseCasesUsingGET4Call(code, flavor, version, _callback);
    }

    public List<UseCaseDTO> getUseCasesUsingGET4(String code, String flavor, String version) throws ApiException {
        return getUseCasesUsingGET4WithHttpInfo(code, flavor, version).getData();
    }

    public ApiResponse<List<UseCaseDTO>> getUseCasesUsingGET4WithHttpInfo(String code, String flavor, String version) throws ApiException {
        return this.localVarApiClient.execute(getUseCasesUsingGET4ValidateBeforeCall(code, flavor, version, null), new TypeToken<List<UseCaseDTO>>() {
        }.getType());
    }

    public Call getUseCasesUsingGET4Async(String code, String flavor, String version, ApiCallback<List<UseCaseDTO>> _callback) throws ApiException {
        Call call = getUseCasesUsingGET4ValidateBeforeCall(code, flavor, version, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<List<UseCaseDTO>>() {
        }.getType(), _callback);
        return call;
    }

    public Call getUseCaseConfigurationUsingGET2Call(String uuid, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = null;
        String localVarPath = "/v1/usecases/versions/{uuid}/configuration".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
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
    protected Call getUseCaseConfigurationUsingGET2ValidateBeforeCall(String uuid, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling getUseCaseConfigurationUsingGET2(Async)");
        }
        return getUseCaseConfigurationUsingGET2Call(uuid, _callback);
    }

    public UseCaseConfigurationDto getUseCaseConfigurationUsingGET2(String uuid) throws ApiException {
        return getUseCaseConfigurationUsingGET2WithHttpInfo(uuid).getData();
    }

    public ApiResponse<UseCaseConfigurationDto> getUseCaseConfigurationUsingGET2WithHttpInfo(String uuid) throws ApiException {
        return this.localVarApiClient.execute(getUseCaseConfigurationUsingGET2ValidateBeforeCall(uuid, null), new TypeToken<UseCaseConfigurationDto>() {
        }.getType());
    }

    public Call getUseCaseConfigurationUsingGET2Async(String uuid, ApiCallback<UseCaseConfigurationDto> _callback) throws ApiException {
        Call call = getUseCaseConfigurationUsingGET2ValidateBeforeCall(uuid, _callback);
        this.localVarApiClient.executeAsync(call, new TypeToken<UseCaseConfigurationDto>() {
        }.getType(), _callback);
        return call;
    }

    public Call updateUseCaseConfigurationDataUsingPOST2Call(String uuid, Object payload, Boolean validate, ApiCallback _callback) throws ApiException {
        Object localVarPostBody = payload;
        String localVarPath = "/v1/usecases/versions/{uuid}/configuration".replaceAll("\\{uuid\\}", this.localVarApiClient.escapeString(uuid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        if (validate != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("validate", validate));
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
    protected Call updateUseCaseConfigurationDataUsingPOST2ValidateBeforeCall(String uuid, Object payload, Boolean validate, ApiCallback _callback) throws ApiException {
        if (uuid == null) {
            throw new ApiException("Missing the required parameter 'uuid' when calling updateUseCaseConfigurationDataUsingPOST2(Async)");
        }
        if (payload == null) {
            throw new ApiException("Missing the required parameter 'payload' when calling updateUseCaseConfigurationDataUsingPOST2(Async)");
        }
        return updateUseCaseConfigurationDataUsingPOST2Call(uuid, payload, validate, _callback);
    }

    public void updateUseCaseConfigurationDataUsingPOST2(String uuid, Object payload, Boolean validate) throws ApiException {
        updateUseCaseConfigurationDataUsingPOST2WithHttpInfo(uuid, payload, validate);
    }

    public ApiResponse<Void> updateUseCaseConfigurationDataUsingPOST2WithHttpInfo(String uuid, Object payload, Boolean validate) throws ApiException {
        return this.localVarApiClient.execute(updateUseCaseConfigurationDataUsingPOST2ValidateBeforeCall(uuid, payload, validate, null));
    }

    public Call updateUseCaseConfigurationDataUsingPOST2Async(String uuid, Object payload, Boolean validate, ApiCallback<Void> _callback) throws ApiException {
        Call call = updateUseCaseConfigurationDataUsingPOST2ValidateBeforeCall(uuid, payload, validate, _callback);
        this.localVarApiClient.executeAsync(call, _callback);
        return call;
    }
}
