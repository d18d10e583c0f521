/*
 * Gives access to the output of a running business process. The output is downloaded as CSV
 * through BusinessProcessResultFetcher, limited to the columns given at construction. It can then
 * be read as a UTF-8 string, parsed into CsvData, or counted. awaitForCompletedSubmissions polls
 * that count and loads new events on each poll until a minimum is reached. Every output access
 * triggers a new download, and nothing is cached between calls.
 */
package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.Await;
import com.dorsadex.spoke.csv.CsvData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

@API(status = STABLE, since = "2.0.4")
public class BusinessProcessIntermediateResult {

    private final String uuid;
    private final ControlTowerApi controlTowerApi;
    /**
     * Holds a copy of the caller's column list, so later changes to that list do not alter which
     * columns are downloaded.
     */
    private final List<String> columns = new ArrayList<>();
    private final Events events;

    @API(status = INTERNAL, since = "2.0.4")
    public BusinessProcessIntermediateResult(String uuid, List<String> columns, ControlTowerApi controlTowerApi, Events events) {
        this.uuid = uuid;
        this.controlTowerApi = controlTowerApi;
        this.columns.addAll(columns);
        this.events = events;
    }

    /**
     * Get business process events
     */
    @API(status = STABLE, since = "2.0.4")
    public Events getEvents() {
        return events;
    }

    /**
     * Download business process output data as a file.
     */
    @API(status = STABLE, since = "2.0.4")
    public File getOutputData() {
        // Each call looks up the fetcher and downloads a new file.
        return controlTowerApi.getService(BusinessProcessResultFetcher.class).downloadResult(uuid, columns).toFile();
    }

    @API(status = STABLE, since = "2.0.4")
    public String getOutputDataAsString() {
        File file = getOutputData();
        try {
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(String.format("Unable to read output data from %s", file), e);
        }
    }

    /**
     * Get business process output data as a CsvData object.
     */
    @API(status = STABLE, since = "2.0.4")
    public CsvData getOutputDataAsCSV() {
        return new CsvData(getOutputData());
    }

    /**
     * Returns completed submission count, or 0 if fetching the output data fails with {@link IllegalStateException}
     */
    @API(status = STABLE, since = "2.0.4")
    public int getCompletedSubmissions() {
        // A failed download, such as a non-success status or an I/O error, surfaces as
        // IllegalStateException and counts as 0. A poll then keeps waiting instead of aborting.
        try {
            return getOutputDataAsCSV().getSize();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @API(status = STABLE, since = "2.0.4")
    public BusinessProcessIntermediateResult awaitForCompletedSubmissions(Await await, int minimumSubmissions) {
        await.forSupplier(() -> {
            // New events are loaded on every poll, so the event list stays current while waiting.
            events.autoLoadNewEvents();
            return getCompletedSubmissions();
        }).toReturn(i -> i >= minimumSubmissions);
        return this;
    }

}
