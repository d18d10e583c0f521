/*
 * Reads final results and downloads CSV output of a business process instance through
 * BpInstancesApi. fetchResult sizes its single page from the instance's completed-submission
 * statistics. downloadResult(uuid, resultData) takes the column ids to export from a fetched
 * result and passes them to the column-based download. That download executes the raw call and
 * saves the body to a file through ApiClient. A failed status or an I/O error becomes
 * IllegalStateException.
 */
package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.api.BpInstancesApi;
import com.dorsadex.spoke.ctclient.model.PageableResultDataDTO;
import com.dorsadex.spoke.ctclient.model.ResultDataFetchingParam;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class BusinessProcessResultFetcher implements ResultFetcher {

    private static final Logger logger = LoggerFactory.getLogger(BusinessProcessResultFetcher.class);

    private final BpInstancesApi bpInstancesApi;
    private final ApiClient apiClient;

    public BusinessProcessResultFetcher(ControlTowerApi controlTowerApi) {
        this.bpInstancesApi = controlTowerApi.getService(BpInstancesApi.class);
        this.apiClient = controlTowerApi.getApiClient();
    }

    @Override
    public PageableResultDataDTO fetchResult(String uuid) {
        logger.info("Get final result of business process {}", uuid);
        // The page size equals the completed submissions, so the whole result arrives in one page.
        // For example, 250 completed gives page 0 with size 250, and no statistic yet gives size
        // 100.
        return bpInstancesApi.getBPInstanceFinalResultsUsingPOST6(
                uuid, 0, getCompletedSubmissionsSize(uuid), null, null, createParams());
    }

    @Override
    public Path downloadResult(String uuid, PageableResultDataDTO resultData) {
        // The columns come from the fetched result, so the downloaded file covers the same columns
        // as that result.
        List<String> columnsIds = getColumnsIdsToExport(resultData);
        return downloadResult(uuid, columnsIds);
    }

    public Path downloadResult(String uuid, List<String> columnsIds) {
        // The column ids go into the fetch parameters and limit which columns the export contains.
        ResultDataFetchingParam params = createParams(columnsIds);
        logger.debug("Download result data of business process '{}'", uuid);
        // CSV is requested explicitly. The call is only built here, so its body can be streamed to
        // a file after execution.
        Call dataDownloadCall = bpInstancesApi.downloadBPInstanceResultDataUsingPOST6Call(
                "CSV", uuid, null, null, params, null);
        try {
            final Response response = dataDownloadCall.execute();
            if (!response.isSuccessful()) {
                // Closing first releases the connection. The status code is still available for
                // the message.
                response.close();
                throw new IllegalStateException(String.format(
                        "Download of result data from business process '%s' failed with status %d", uuid, response.code()));
            }
            logger.debug("Download file from response {}", response);
            return apiClient.downloadFileFromResponse(response).toPath();
        } catch (IOException e) {
            throw new IllegalStateException(
                    String.format("Error occurred while trying to download result data from business process '%s'", uuid), e);
        }
    }

    /**
     * Get completed submissions from statistics, falling back to 100 if the statistics have no value yet.
     *
     * @param uuid business process uuid
     * @return number of completed submissions
     */
    private int getCompletedSubmissionsSize(String uuid) {
        // This costs one extra statistics request for each fetchResult call.
        Long completedSubmissions = bpInstancesApi.getBPInstanceResultStatisticsUsingGET6(uuid).getCompletedSubmissions();
        // If the statistics have no count yet, 100 rows are requested rather than 0, so an early
        // fetch still returns data.
        return completedSubmissions != null
                ? completedSubmissions.intValue()
                : 100;
    }

}
