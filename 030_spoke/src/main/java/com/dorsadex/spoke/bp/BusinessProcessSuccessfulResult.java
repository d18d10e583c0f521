package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.Lazy;
import com.dorsadex.spoke.LazyInt;
import com.dorsadex.spoke.csv.CsvData;
import com.dorsadex.spoke.ctclient.api.BpInstancesApi;
import com.dorsadex.spoke.ctclient.model.BPInstanceDTO;
import com.dorsadex.spoke.ctclient.model.IInstanceDTO;
import com.dorsadex.spoke.ctclient.model.PageResultDataRecordDTO;
import com.dorsadex.spoke.ctclient.model.PageableResultDataDTO;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.apiguardian.api.API;

import static java.lang.String.format;
import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * The results of the successful execution of a business process.
 */
@API(status = STABLE, since = "2.0.4")
public class BusinessProcessSuccessfulResult extends BusinessProcessResult {
    protected final ControlTowerApi controlTowerApi;
    protected final Lazy<OffsetDateTime> startDate;
    protected final Lazy<OffsetDateTime> endDate;
    protected final Lazy<Path> outputData;
    protected final LazyInt completedSubmissions;
    protected final Lazy<ChildInstances> childInstances;

    @API(status = INTERNAL, since = "2.0.4")
    public BusinessProcessSuccessfulResult(BusinessProcessRun run) {
        super(run.getControlTowerApi(), run.getEvents());
        controlTowerApi = run.getControlTowerApi();
        // One BP_DETAILS request serves both dates and is made only when either date is first
        // read.
        Lazy<BPInstanceDTO> bpDetails = new Lazy<>(() ->
                run.getControlTowerApi().getService(BpInstancesApi.class)
                        .getBPInstanceUsingGET2(run.getUuid(), Collections.singletonList("BP_DETAILS"))
        );
        // Epoch milliseconds become a UTC time; for example, 0 becomes 1970-01-01T00:00Z.
        this.startDate = bpDetails
                .andThen(BPInstanceDTO::getStartDate)
                .andThen(instant -> OffsetDateTime.ofInstant(Instant.ofEpochMilli(instant), ZoneId.of("UTC")));
        this.endDate = bpDetails
                .andThen(BPInstanceDTO::getEndDate)
                .andThen(instant -> OffsetDateTime.ofInstant(Instant.ofEpochMilli(instant), ZoneId.of("UTC")));
        // The result is fetched once and shared by outputData and completedSubmissions.
        Lazy<PageableResultDataDTO> bpResult = new Lazy<>(() -> controlTowerApi.getService(BusinessProcessResultFetcher.class)
                .fetchResult(run.getUuid()));
        this.outputData = bpResult
                .andThen(result -> controlTowerApi.getService(BusinessProcessResultFetcher.class)
                        .downloadResult(run.getUuid(), result));
        // Missing records count as 0; the long total is narrowed to int, so totals above
        // Integer.MAX_VALUE wrap.
        this.completedSubmissions = bpResult
                .andThenInt(result -> Optional.ofNullable(result.getRecords())
                        .map(PageResultDataRecordDTO::getTotalElements)
                        .map(Long::intValue)
                        .orElse(0)
                );
        this.childInstances = new Lazy<>(() -> new ChildInstances(controlTowerApi.getService(BpInstancesApi.class)
                .getChildInstancesUsingGET2(run.getUuid())));
        // Building a successful result stops the run; the lazy values can still be fetched from
        // the server afterwards.
        run.stop();
    }

    @API(status = INTERNAL, since = "2.0.4")
    protected BusinessProcessSuccessfulResult(BusinessProcessSuccessfulResult parentResult) {
        super(parentResult.getControlTowerApi(), parentResult.events);
        controlTowerApi = parentResult.controlTowerApi;
        startDate = parentResult.startDate;
        endDate = parentResult.endDate;
        outputData = parentResult.outputData;
        completedSubmissions = parentResult.completedSubmissions;
        childInstances = parentResult.childInstances;
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public BusinessProcessSuccessfulResult expectSuccessful() {
        return this;
    }

    @Override
    public BusinessProcessUnsuccessfulResult expectUnsuccessful() {
        throw new AssertionError("Expected business process to be unsuccessful, but it was successful.");
    }

    /**
     * Access the number of passed data records through a specific step.
     * <p>
     * Note: executing this method may initiate a connection to Control Tower API.
     *
     * @param stepName the step name
     *
     * @return number of data records
     */
    @API(status = STABLE, since = "1.0.0")
    public int getRecordsCountPassedThroughStep(String stepName) {
        // Searches the whole child tree by title; throws IllegalArgumentException when no step has
        // that title.
        IInstanceDTO target = getChildInstances()
                .findInstanceByName(stepName)
                .orElseThrow(() -> new IllegalArgumentException(format("Unable find step with name %s", stepName)));
        // A null count is read as 0; the boxed long is unboxed, then narrowed to int.
        return (target.getCompetedSubmissions() != null)
                ? (int) (long) target.getCompetedSubmissions()
                : 0;
    }

    /**
     * @return the CSV file with the data records generated by this BP run
     */
    @API(status = STABLE)
    public File getOutputData() {
        return outputData.get().toFile();
    }

    /**
     * @return load the output data as a {@link String}
     */
    @API(status = STABLE)
    public String getOutputDataAsString() {
        final File file = outputData.get().toFile();
        try {
            // Reads the whole file into memory as UTF-8.
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(format("Unable to read output data from %s", file), e);
        }
    }

    /**
     * @return the data produced by this BP as a CSV data file
     */
    @API(status = STABLE)
    public CsvData getOutputDataAsCSV() {
        return new CsvData(getOutputData());
    }

    /**
     * @return the total amount of time the business process was running
     */
    @API(status = STABLE)
    public Duration getExecutingTime() {
        // Both dates come from the same BP_DETAILS request, which the first date read triggers.
        return Duration.between(getStartDate(), getEndDate());
    }

    /**
     * @return when the business process execution started
     */
    @API(status = STABLE)
    public OffsetDateTime getStartDate() {
        return startDate.get();
    }

    /**
     * @return when the business process execution ended
     */
    @API(status = STABLE)
    public OffsetDateTime getEndDate() {
        return endDate.get();
    }

    /**
     * @return number of completed submissions in the whole business process
     */
    @API(status = STABLE, since = "1.0.0")
    public int getCompletedSubmissions() {
        return completedSubmissions.getAsInt();
    }

    /**
     * @return all the loaded child instances
     */
    @API(status = STABLE)
    public ChildInstances getChildInstances() {
        return childInstances.get();
    }

    /**
     * Converts the result of the business process to its subtype. It is helpful, when you want use the custom domain logic for the
     * business process result.
     *
     * @param targetType the subtype
     * @param <T>        the target type
     *
     * @return the results converted to (a subclass)
     */
    @API(status = STABLE, since = "2.0.4")
    public <T extends BusinessProcessSuccessfulResult> T convertTo(Class<T> targetType) {
        try {
            // The target type needs a constructor taking exactly a
            // BusinessProcessSuccessfulResult; any reflective failure is reported as
            // IllegalArgumentException.
            return targetType.getDeclaredConstructor(BusinessProcessSuccessfulResult.class).newInstance(this);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throw new IllegalArgumentException(format("Unable to convert %s to %s", getClass(), targetType), e);
        }
    }
}
