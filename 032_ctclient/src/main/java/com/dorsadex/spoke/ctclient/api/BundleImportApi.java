/*
 * Uploads a bundle file to start an import, and separately reads the status of an import by its
 * uuid. Both methods build a Call through the shared ApiClient and decode the JSON answer into the
 * DTO named by their TypeToken.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.BundleImportResponseDto;
import com.dorsadex.spoke.ctclient.model.BundleImportStatusDto;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Client for bundle import: multipart upload of a bundle zip and its import status.
 */
public class BundleImportApi {
    protected ApiClient localVarApiClient;

    public BundleImportApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * There is no body object here. Instead, the trailing name/value arguments (the bundle file
     * plus md5, componentsToImport and conflictResolution) are passed to buildCall as form parts.
     */
    public BundleImportResponseDto importBundleUsingPOST2(File bundle, String md5, String componentsToImport, String conflictResolution) throws ApiException {
        Call call = localVarApiClient.buildCall("POST", "/v1/bundles/import", List.of(), null, "application/json",
                "bundle", bundle, "md5", md5, "componentsToImport", componentsToImport, "conflictResolution", conflictResolution);
        return localVarApiClient.<BundleImportResponseDto>execute(call, new TypeToken<BundleImportResponseDto>() {
        }.getType()).getData();
    }

    /**
     * The uuid names one import and is escaped before it joins the path.
     */
    public BundleImportStatusDto getImportBundleStatusUsingGET1(String uuid) throws ApiException {
        Call call = localVarApiClient.buildCall("GET", "/v1/bundles/import/" + localVarApiClient.escapeString(uuid), List.of(), null, "application/json");
        return localVarApiClient.<BundleImportStatusDto>execute(call, new TypeToken<BundleImportStatusDto>() {
        }.getType()).getData();
    }
}
