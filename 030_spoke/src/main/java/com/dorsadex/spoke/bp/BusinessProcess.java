package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.Await;
import com.dorsadex.spoke.InputData;
import com.dorsadex.spoke.Lazy;
import com.dorsadex.spoke.ctclient.api.BpInstancesApi;
import com.dorsadex.spoke.ctclient.model.BPInstanceDTO;
import com.dorsadex.spoke.ctclient.model.InstanceUpdateDTO;
import com.dorsadex.spoke.ctclient.model.UploadDataDTO;

import java.time.Duration;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * Use this object to run a business process and monitor events or results.
 * <br>
 * If a business process takes an input data file, supply this file when running it.
 * This data will be uploaded to Control Tower and the business process will be started.
 */
@API(status = STABLE, since = "2.0.4")
public class BusinessProcess {

    /**
     * The default timeout and polling interval for uploading input data to the business process
     */
    private static final Await DEFAULT_UPLOAD_AWAIT = Await.atMost(Duration.ofSeconds(30));

    private final RunBusinessProcessClient businessProcessClient;
    private final BpInstancesApi bpInstancesApi;

    private final String uuid;
    private final Lazy<String> definitionUUID;

    /**
     * Constructor.
     *
     * @param api  {@link ControlTowerApi} object to deal with control tower
     * @param uuid UUID of the business process
     */
    @API(status = INTERNAL)
    public BusinessProcess(ControlTowerApi api, String uuid) {
        this.businessProcessClient = api.getService(RunBusinessProcessClient.class);
        this.bpInstancesApi = api.getService(BpInstancesApi.class);
        // Fails at construction on a null uuid rather than on the first remote call.
        this.uuid = Objects.requireNonNull(uuid);
        this.definitionUUID = new Lazy<>(this::retrieveDefinitionUuid);
    }

    @API(status = INTERNAL)
    public String getUuid() {
        return uuid;
    }

    @API(status = INTERNAL)
    public String getDefinitionUUID() {
        return definitionUUID.get();
    }

    /**
     * Runs the business process without any input data.
     *
     * @return the created run
     */
    @API(status = STABLE)
    public BusinessProcessRun run() {
        // Same as runWithoutInputData: the source is set to NO_DATA_OPTION, replacing any saved
        // input settings. Use runAsIs to keep them.
        return runWithoutInputData();
    }

    /**
     * Run a business process from the CT UI with an uploaded input file.
     * Waits for 30 seconds for the input data to be transferred to the CT.
     */
    @API(status = STABLE)
    public BusinessProcessRun run(InputData inputData) {
        // Uses DEFAULT_UPLOAD_AWAIT, so the upload may take at most 30 seconds.
        return run(inputData, DEFAULT_UPLOAD_AWAIT);
    }

    /**
     * Run a business process from the CT UI with an uploaded input file.
     */
    @API(status = STABLE)
    public BusinessProcessRun run(InputData inputData, Await await) {
        // Order matters: the file is uploaded first, the instance is then pointed at the uploaded
        // data's uuid, and only then is the run started. await bounds the upload only, not the
        // run.
        final UploadDataDTO uploadDataDTO = businessProcessClient.uploadInputData(inputData.getFile(), await);
        businessProcessClient.updateBusinessProcessInputData(uuid, uploadDataDTO.getUuid());
        return runBusinessProcess();
    }

    /**
     * Run a business process from the CT UI without any input data
     */
    @API(status = STABLE)
    public BusinessProcessRun runWithoutInputData() {
        // The source is updated before the run so the started run picks up this setting.
        businessProcessClient.updateBusinessProcessSource(uuid, InstanceUpdateDTO.FileSourceEnum.NO_DATA_OPTION);
        return runBusinessProcess();
    }

    /**
     * Run common business process from the CT UI which uses 'Data from External Source'
     */
    @API(status = STABLE)
    public BusinessProcessRun runWithInputFromExternalSource() {
        businessProcessClient.updateBusinessProcessSource(uuid, InstanceUpdateDTO.FileSourceEnum.EXTERNAL_SOURCE);
        return runBusinessProcess();
    }

    /**
     * Run common business process from the CT UI which uses 'Data From Trigger'
     */
    @API(status = STABLE)
    public BusinessProcessRun runWithInputFromTrigger() {
        businessProcessClient.updateBusinessProcessSource(uuid, InstanceUpdateDTO.FileSourceEnum.START_TRIGGER_SOURCE);
        return runBusinessProcess();
    }

    /**
     * Run common business process from the CT UI with the saved input data settings
     */
    @API(status = STABLE)
    public BusinessProcessRun runAsIs() {
        return runBusinessProcess();
    }

    /**
     * <p>Runs the business process with async processing. Waits for successful completion
     * of the business process in a separate thread.</p>
     *
     * @param awaitCompletion timeout for successful business process completion
     * @return asynchronous successful business process result
     */
    @API(status = STABLE, since = "2.0.4")
    public CompletableFuture<BusinessProcessSuccessfulResult> runAndExpectSuccessAsync(Await awaitCompletion) {
        // Both steps run off the caller's thread on the common pool. An exception from run, from
        // waiting, or from expectSuccessful completes the returned future exceptionally instead of
        // being thrown here.
        return CompletableFuture.supplyAsync(this::run)
                .thenApplyAsync(run -> run.waitFor(awaitCompletion).untilFinished().expectSuccessful());
    }

    /**
     * Runs the business process from the CT UI with an uploaded input file in an async manner.
     * Waits for successful completion of the business process in a separate thread.
     *
     * @param awaitCompletion timeout for successful business process completion
     * @param inputData       input file to upload
     * @return asynchronous successful business process result
     */
    @API(status = STABLE, since = "2.0.4")
    public CompletableFuture<BusinessProcessSuccessfulResult> runAndExpectSuccessAsync(InputData inputData, Await awaitCompletion) {
        // Same as the variant without input, with the upload using the default 30 second wait.
        return CompletableFuture.supplyAsync(() -> this.run(inputData))
                .thenApplyAsync(run -> run.waitFor(awaitCompletion).untilFinished().expectSuccessful());
    }

    /**
     * Runs the business process from the CT UI with an uploaded input file in an async manner.
     * Waits for successful completion of the business process in a separate thread.
     *
     * @param awaitUpload     timeout for waiting for input file uploading
     * @param awaitCompletion timeout for successful business process completion
     * @param inputData       input file to upload
     * @return asynchronous successful business process result
     */
    @API(status = STABLE, since = "2.0.4")
    public CompletableFuture<BusinessProcessSuccessfulResult> runAndExpectSuccessAsync(InputData inputData, Await awaitUpload, Await awaitCompletion) {
        // awaitUpload bounds only the upload inside run; awaitCompletion bounds the wait for
        // completion.
        return CompletableFuture.supplyAsync(() -> this.run(inputData, awaitUpload))
                .thenApplyAsync(run -> run.waitFor(awaitCompletion).untilFinished().expectSuccessful());
    }

    @API(status = INTERNAL)
    protected BusinessProcessRun runBusinessProcess() {
        // delete is reached only if run returns normally; if run throws, delete is skipped. The
        // returned run object is kept after delete.
        BusinessProcessRun businessProcessRun = businessProcessClient.run(uuid);
        businessProcessClient.delete(uuid);
        return businessProcessRun;
    }

    @API(status = INTERNAL)
    protected String retrieveDefinitionUuid() {
        // Requested with an empty section list, unlike the completion polling, which asks for
        // BP_DETAILS.
        BPInstanceDTO bpInstance = bpInstancesApi.getBPInstanceUsingGET2(uuid, Collections.emptyList());
        return bpInstance.getDefinitionUUID();
    }

}
