/*
 * Covers reading, copying, renaming, configuring and deleting use case versions, plus a filtered
 * listing of use cases. A version is reached in one of two ways: by its uuid under
 * /v1/usecases/versions, or by code and version under /v1/usecases/{code}/versions. Every path
 * part is escaped before it is joined. Reading methods decode the answer into the type of their
 * TypeToken, while void methods only execute the call.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.UseCaseConfigurationDto;
import com.dorsadex.spoke.ctclient.model.UseCaseDTO;
import com.dorsadex.spoke.ctclient.model.UseCaseVersionAssetOriginationDto;
import com.dorsadex.spoke.ctclient.model.UseCaseVersionDto;

import java.util.List;

import okhttp3.Call;

/**
 * Client for use cases (digital workers) and their versions (variations).
 */
public class UseCasesApi {
    protected ApiClient localVarApiClient;

    public UseCasesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Looks a version up by its own uuid; getUseCaseVersionByCodeAndVersionUsingGET2 is the route
     * by code and version.
     */
    public UseCaseVersionDto getUseCaseVersionByUuidUsingGET2(String uuid) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/usecases/versions/" + localVarApiClient.escapeString(uuid), List.of(), null, "application/json");
        return localVarApiClient.<UseCaseVersionDto>execute(call, new TypeToken<UseCaseVersionDto>() {
        }.getType()).getData();
    }

    /**
     * Code and version are each escaped on their own before they are joined into the path.
     */
    public UseCaseVersionDto getUseCaseVersionByCodeAndVersionUsingGET2(String code, String version) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/usecases/" + localVarApiClient.escapeString(code) + "/versions/" + localVarApiClient.escapeString(version),
                List.of(), null, "application/json");
        return localVarApiClient.<UseCaseVersionDto>execute(call, new TypeToken<UseCaseVersionDto>() {
        }.getType()).getData();
    }

    /**
     * copyConfiguration travels as a query flag with no body, and the answer is decoded as
     * UseCaseVersionAssetOriginationDto.
     */
    public UseCaseVersionAssetOriginationDto createUseCaseVersionCopyUsingPOST2(String uuid, Boolean copyConfiguration) throws ApiException {
        Call call = localVarApiClient.buildCall("POST", "/v1/usecases/versions/" + localVarApiClient.escapeString(uuid) + "/copy",
                localVarApiClient.queryParams("copyConfiguration", copyConfiguration), null, "application/json");
        return localVarApiClient.<UseCaseVersionAssetOriginationDto>execute(call, new TypeToken<UseCaseVersionAssetOriginationDto>() {
        }.getType()).getData();
    }

    /**
     * The uuid in the path picks the version, while the full UseCaseVersionDto goes as the PUT
     * body.
     */
    public void renameVariationUsingPUT2(String uuid, UseCaseVersionDto useCaseVersion) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("PUT", "/v1/usecases/versions/" + localVarApiClient.escapeString(uuid) + "/rename",
                List.of(), useCaseVersion, "application/json"));
    }

    /**
     * Unlike the delete by uuid, this one needs code, version and flavor together, each escaped
     * into its own part of the path.
     */
    public void deleteUseCaseVersionByCodeVersionAndFlavorUsingDELETE2(String code, String version, String flavor) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("DELETE", "/v1/usecases/" + localVarApiClient.escapeString(code) + "/versions/"
                + localVarApiClient.escapeString(version) + "/flavors/" + localVarApiClient.escapeString(flavor), List.of(), null, "application/json"));
    }

    /**
     * Uses the same /v1/usecases/versions/{uuid} path as the lookup by uuid; only the DELETE
     * method sets the two apart.
     */
    public void deleteUseCaseVersionByUUIDUsingDELETE2(String uuid) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("DELETE", "/v1/usecases/versions/" + localVarApiClient.escapeString(uuid),
                List.of(), null, "application/json"));
    }

    /**
     * Here code, flavor and version are query filters rather than path parts, so the answer is
     * decoded as a list of UseCaseDTO.
     */
    public List<UseCaseDTO> getUseCasesUsingGET4(String code, String flavor, String version) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/usecases", localVarApiClient.queryParams("code", code, "flavor", flavor, "version", version),
                null, "application/json");
        return localVarApiClient.<List<UseCaseDTO>>execute(call, new TypeToken<List<UseCaseDTO>>() {
        }.getType()).getData();
    }

    /**
     * A GET on the same /configuration path that updateUseCaseConfigurationDataUsingPOST2 posts
     * to, with the answer decoded as UseCaseConfigurationDto.
     */
    public UseCaseConfigurationDto getUseCaseConfigurationUsingGET2(String uuid) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/usecases/versions/" + localVarApiClient.escapeString(uuid) + "/configuration",
                List.of(), null, "application/json");
        return localVarApiClient.<UseCaseConfigurationDto>execute(call, new TypeToken<UseCaseConfigurationDto>() {
        }.getType()).getData();
    }

    /**
     * payload is typed Object, so any object can be passed as the body; validate goes as a query
     * flag, and nothing is returned.
     */
    public void updateUseCaseConfigurationDataUsingPOST2(String uuid, Object payload, Boolean validate) throws ApiException {
        localVarApiClient.execute(localVarApiClient.buildCall("POST", "/v1/usecases/versions/" + localVarApiClient.escapeString(uuid) + "/configuration",
                localVarApiClient.queryParams("validate", validate), payload, "application/json"));
    }
}
