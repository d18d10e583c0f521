/*
 * Reads and downloads result data of a bot instance through BotInstancesApi, using request
 * parameters from createParams. Both interface methods fix the window to page 0 and size 100. The
 * download sends the same endpoint as a raw OkHttp call and has the ApiClient write the response
 * body to a file. It turns a failed status or an I/O error into IllegalStateException naming the
 * uuid.
 */
package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.api.BotInstancesApi;
import com.dorsadex.spoke.ctclient.model.PageableResultDataDTO;

import java.io.IOException;
import java.nio.file.Path;

import okhttp3.Call;
import okhttp3.Response;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class BotStepResultFetcher implements ResultFetcher {

    private static final Logger logger = LoggerFactory.getLogger(BotStepResultFetcher.class);

    private final BotInstancesApi botInstancesApi;
    private final ApiClient apiClient;

    public BotStepResultFetcher(ControlTowerApi controlTowerApi) {
        this.botInstancesApi = controlTowerApi.getService(BotInstancesApi.class);
        this.apiClient = controlTowerApi.getApiClient();
    }

    @Override
    public PageableResultDataDTO fetchResult(String uuid) {
        return fetchResult(uuid, 0, 100);
    }

    @Override
    public Path downloadResult(String uuid, PageableResultDataDTO resultData) {
        // Uses the same page 0 and size 100 window as fetchResult(String), so the file matches the
        // fetched page.
        return downloadResult(uuid, 0, 100);
    }

    public PageableResultDataDTO fetchResult(String uuid, int page, int size) {
        logger.info("Get final result of business process {}", uuid);
        return botInstancesApi.getInstanceResultDataUsingPOST9(uuid, page, size, null, null, createParams());
    }

    public Path downloadResult(String uuid, int page, int size) {
        logger.info("Download result data of business process '{}'", uuid);
        // The call is built but not yet executed, so the raw response body can be saved to a file
        // instead of being turned into a DTO.
        Call dataDownloadCall = botInstancesApi.getInstanceResultDataUsingPOST9Call(
                uuid, page, size, null, null, createParams(), null);
        try {
            final Response response = dataDownloadCall.execute();
            if (!response.isSuccessful()) {
                // The response is closed before throwing to release its connection. The status
                // code stays readable afterwards for the message.
                response.close();
                throw new IllegalStateException(String.format(
                        "Download of result data from business process '%s' failed with status %d", uuid, response.code()));
            }
            logger.info("Download file from response {}", response);
            return apiClient.downloadFileFromResponse(response).toPath();
        } catch (IOException e) {
            throw new IllegalStateException(
                    String.format("Error occurred while trying to download result data from business process '%s'", uuid), e);
        }
    }
}
