/*
 * Uploads one file through the shared ApiClient and returns the decoded UploadDataDTO; the file is
 * sent as a named part rather than as a body.
 */
package com.dorsadex.spoke.ctclient.api;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.model.UploadDataDTO;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Client for file uploads: a multipart upload answered with the stored file's uuid.
 */
public class FileuploadsApi {
    protected ApiClient localVarApiClient;

    public FileuploadsApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * The null body followed by the trailing name/file pair is what makes this call an upload
     * instead of a JSON POST, and the part is named file.
     */
    public UploadDataDTO uploadFileUsingPOST2(File file) throws ApiException {
        Call call = localVarApiClient.buildCall("POST", "/v1/fileuploads", List.of(), null, "application/json", "file", file);
        return localVarApiClient.<UploadDataDTO>execute(call, new TypeToken<UploadDataDTO>() {
        }.getType()).getData();
    }
}
