package com.dorsadex.spoke.bp;

import com.google.gson.Gson;
import com.dorsadex.spoke.Await;
import com.dorsadex.spoke.Lazy;
import com.dorsadex.spoke.configuration.Configuration;
import com.dorsadex.spoke.csv.CsvData;
import com.dorsadex.spoke.csv.ResultDataCsvDataAdapter;
import com.dorsadex.spoke.ctclient.api.BpInstancesApi;
import com.dorsadex.spoke.ctclient.api.EventsApi;
import com.dorsadex.spoke.ctclient.model.ResultDataDTO;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;
import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * The execution of the business process.
 */
@API(status = STABLE, since = "2.0.4")
public class BusinessProcessRun {
    private static final Logger logger = LoggerFactory.getLogger(BusinessProcessRun.class);
    private static final Gson gson = new Gson();
    private final String uuid;
    private final ControlTowerApi controlTowerApi;
    private final Configuration configuration;
    private final Events events;
    private final Lazy<String> definitionUUID;
    /**
     * Guards stop() so the end request is sent at most once; considerStopped() sets it without
     * contacting the server.
     */
    private final AtomicBoolean stopped = new AtomicBoolean(false);

    @API(status = INTERNAL, since = "2.0.4")
    public BusinessProcessRun(String uuid, ControlTowerApi controlTowerApi,
                       Configuration configuration) {
        this.uuid = uuid;
        this.controlTowerApi = controlTowerApi;
        this.configuration = configuration;
        this.events = new Events(configuration, controlTowerApi.getService(EventsApi.class), uuid);
        // Fetched only on the first getDefinitionUUID() call, then reused; an empty list requests
        // no extra detail sections.
        this.definitionUUID = new Lazy<>(() -> this.controlTowerApi.getService(BpInstancesApi.class)
                .getBPInstanceUsingGET2(this.uuid, Collections.emptyList()).getDefinitionUUID());
    }

    /**
     * @return the {@link ControlTowerApi}
     */
    @API(status = INTERNAL, since = "2.0.4")
    public ControlTowerApi getControlTowerApi() {
        return controlTowerApi;
    }

    /**
     * @return the UUID of the business process instance
     */
    @API(status = INTERNAL)
    public String getUuid() {
        return uuid;
    }

    /**
     * @return the loaded events
     */
    @API(status = EXPERIMENTAL, since = "2.0.4")
    public Events getEvents() {
        return events;
    }

    /**
     * Access the UUID of the business process definition. Note that this could involve a network call.
     *
     * @return the UUID of the business process definition
     */
    @API(status = INTERNAL)
    public String getDefinitionUUID() {
        return definitionUUID.get();
    }

    /**
     * Wait for the execution of the business process to be finished.
     *
     * @param await the wait conditions
     *
     * @return the {@link BusinessProcessExpectations}
     */
    @API(status = STABLE)
    public BusinessProcessExpectations waitFor(Await await) {
        return new BusinessProcessExpectations(this, await);
    }

    /**
     * Access the resulting data of a business process at different stages of the execution.
     *
     * @param column       the name of a colum
     * @param otherColumns the additional names of columns
     *
     * @return the date fetcher for intermediate business process results
     */
    @API(status = STABLE, since = "2.0.4")
    public BusinessProcessIntermediateResult getIntermediateResult(String column, String... otherColumns) {
        // The required column always comes first, followed by the others in the order given.
        final List<String> columnIds = new ArrayList<>();
        columnIds.add(column);
        columnIds.addAll(Arrays.asList(otherColumns));
        return new BusinessProcessIntermediateResult(uuid, columnIds, controlTowerApi, events);
    }

    /**
     * Stops the running business process instance.
     */
    @API(status = STABLE, since = "2.0.4")
    public void stop() {
        // compareAndSet lets only the first caller, across threads, send the end request; later
        // calls do nothing.
        if (stopped.compareAndSet(false, true)) {
            logger.info("Stop business process '{}'", uuid);
            controlTowerApi.getService(BpInstancesApi.class).endUsingPUT2(Collections.singletonList(uuid));
        }
    }

    /**
     * Deletes the business process instance.
     */
    @API(status = STABLE, since = "2.0.4")
    public void delete() {
        // Unlike stop(), this neither checks nor sets the stopped flag, so every call sends a
        // delete request.
        logger.info("Delete business process '{}'", uuid);
        controlTowerApi.getService(BpInstancesApi.class).deleteUsingPUT2(Collections.singletonList(uuid));
    }

    /**
     * Waits for the results of a single step to be ready. Returns the CSV data produced by that step.
     *
     * @param stepName the name of the step
     * @param await    the wait conditions
     *
     * @return the acquired CSV data
     */
    @API(status = STABLE, since = "2.0.4")
    public CsvData waitForStepResults(String stepName, Await await) {
        // Blocks until the step has no pending submissions, then parses the step's JSON output
        // into a ResultDataDTO.
        ResultDataDTO resultDataDTO = gson.fromJson(
                waitFor(await)
                        .untilStep(stepName)
                        .hasZeroPendingSubmissions()
                        .getOutputData(), ResultDataDTO.class
        );
        return convertToCsvData(resultDataDTO);
    }

    /**
     * Waits for the results of a single step to be ready. Returns the CSV data produced by that step.
     *
     * @param stepName                 the name of the step
     * @param await                    the wait conditions
     * @param minSuccessfulSubmissions the minimal number of required successful submissions
     *
     * @return the acquired CSV data
     */
    @API(status = STABLE, since = "2.0.4")
    public CsvData waitForStepResults(String stepName, Await await, int minSuccessfulSubmissions) {
        // Instead of waiting for zero pending submissions, this waits until at least
        // minSuccessfulSubmissions have succeeded.
        ResultDataDTO resultDataDTO = gson.fromJson(
                waitFor(await)
                        .untilStep(stepName)
                        .hasSuccessfulSubmissions(Conditions.atLeast(minSuccessfulSubmissions))
                        .getOutputData(), ResultDataDTO.class
        );
        return convertToCsvData(resultDataDTO);
    }

    /**
     * Waits for the results of a single step to be ready. Returns the CSV data produced by that step.
     *
     * @param stepName the name of the step
     *
     * @return the acquired CSV data
     */
    @API(status = STABLE, since = "2.0.4")
    public CsvData waitForStepResults(String stepName) {
        // Uses a default wait of at most two minutes.
        return waitForStepResults(stepName, Await.atMost(Duration.ofMinutes(2)));
    }

    /**
     * @return unwraps this object to {@link AutoCloseable}
     */
    @API(status = STABLE, since = "2.0.4")
    public CloseableBusinessProcessRun asAutoCloseable() {
        // This creates a new object with its own stopped flag and its own Events, so stopping one
        // does not mark the other as stopped.
        return new CloseableBusinessProcessRun(uuid, controlTowerApi, configuration);
    }

    @API(status = INTERNAL, since = "2.0.4")
    CsvData convertToCsvData(ResultDataDTO resultDataDTO) {
        return new ResultDataCsvDataAdapter().apply(resultDataDTO);
    }

    @API(status = INTERNAL, since = "2.0.4")
    void considerStopped() {
        stopped.set(true);
    }
}
