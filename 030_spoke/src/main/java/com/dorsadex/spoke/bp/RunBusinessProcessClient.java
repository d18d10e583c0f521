/*
 * Drives a business process through the Control Tower API: it repoints a process's input file,
 * uploads data files, starts runs and deletes processes. Each method asks the shared
 * ControlTowerApi for the generated service it needs at call time. run hands that same API object
 * and the Configuration on to the BusinessProcessRun it returns. A typical caller uploads a file,
 * passes the returned upload's UUID to updateBusinessProcessInputData, then calls run.
 */
package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.Await;
import com.dorsadex.spoke.configuration.Configuration;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.ctclient.api.BpInstancesApi;
import com.dorsadex.spoke.ctclient.api.BpManagementApi;
import com.dorsadex.spoke.ctclient.api.FileuploadsApi;
import com.dorsadex.spoke.ctclient.model.InstanceUpdateDTO;
import com.dorsadex.spoke.ctclient.model.UploadDataDTO;

import java.io.File;
import java.util.Collections;
import java.util.Objects;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@API(status = API.Status.INTERNAL, since = "2.0.4")
public class RunBusinessProcessClient {
	private static final Logger logger = LoggerFactory.getLogger(RunBusinessProcessClient.class);

	private final ControlTowerApi controlTowerApi;
	private final Configuration configuration;

	public RunBusinessProcessClient(ControlTowerApi controlTowerApi, Configuration configuration) {
		this.controlTowerApi = controlTowerApi;
		this.configuration = configuration;
	}

	public ControlTowerApi getControlTowerApi() {
		return controlTowerApi;
	}

	/**
	 * Points the process's input at an already saved file. The update scope is limited to FILE, so
	 * only the file settings are part of the request.
	 */
	public void updateBusinessProcessInputData(String businessProcessUuid, String dataFileUuid) {
		InstanceUpdateDTO requestInput = new InstanceUpdateDTO();
		requestInput.setFileSource(InstanceUpdateDTO.FileSourceEnum.SAVED_FILE);
		requestInput.setFileUuid(dataFileUuid);
		requestInput.setUpdateScopes(Collections.singletonList(InstanceUpdateDTO.UpdateScopesEnum.FILE));

		logger.info("Update business process '{}' input data with data file '{}'", businessProcessUuid, dataFileUuid);
		controlTowerApi.getService(BpInstancesApi.class).updateInstanceUsingPUT2(businessProcessUuid, requestInput);
	}

	/**
	 * Uses the same request shape as above but sets only the file source, with no file UUID.
	 */
	public void updateBusinessProcessSource(String businessProcessUuid, InstanceUpdateDTO.FileSourceEnum source) {
		InstanceUpdateDTO requestInput = new InstanceUpdateDTO();
		requestInput.setFileSource(source);
		requestInput.setUpdateScopes(Collections.singletonList(InstanceUpdateDTO.UpdateScopesEnum.FILE));

		logger.info("Update business process '{}' input data with {}", businessProcessUuid, source);
		controlTowerApi.getService(BpInstancesApi.class).updateInstanceUsingPUT2(businessProcessUuid, requestInput);
	}

	/**
	 * Repeats the upload through the given Await until the call returns a non-null result. If the
	 * Await gives no result, an IllegalStateException is thrown instead.
	 */
	public UploadDataDTO uploadInputData(File inputDataFile, Await await) {
		logger.info("Upload input data file '{}', {})", inputDataFile, await);
		final FileuploadsApi fileuploadsApi = controlTowerApi.getService(FileuploadsApi.class);
		return await.forSupplier(
				() -> fileuploadsApi.uploadFileUsingPOST2(inputDataFile)
		).toReturn(Objects::nonNull).orElseThrow(
				() -> new IllegalStateException("Uploading data takes more than specified time.")
		);
	}

	public BusinessProcessRun run(String uuid) {
		logger.info("Run business process '{}'", uuid);
		final BusinessProcessRun run = new BusinessProcessRun(
				controlTowerApi.getService(BpInstancesApi.class).runBusinessProcessUsingPUT3(uuid),
				controlTowerApi,
				configuration
		);
		// Each run registers its own JVM shutdown hook that calls stop, so a run still going when
		// the JVM exits is stopped. Calling run repeatedly adds one hook per run.
		Runtime.getRuntime().addShutdownHook(new Thread(run::stop));
		return run;
	}

	/**
	 * Reports 200 whenever the delete call returns without an ApiException. On an ApiException it
	 * logs and returns that exception's code instead of rethrowing, so callers must check the
	 * number.
	 */
	public int delete(String uuid) {
		logger.info("Delete business process '{}'", uuid);
		try {
			controlTowerApi.getService(BpManagementApi.class).deleteBpUsingDELETE1(uuid);
			return 200;
		} catch (ApiException errorResponse) {
			logger.error("Delete process fail with {} code and message: {}", errorResponse.getCode(), errorResponse.getMessage());
			return errorResponse.getCode();
		}
	}
}
