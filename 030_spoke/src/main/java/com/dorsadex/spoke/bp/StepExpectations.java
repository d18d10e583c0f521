/*
 * Checks a named step of a business process against a numeric condition on its task details and
 * wraps the result in a StepOutcome. Each has call polls through the Await. On every attempt it
 * loads new events, finds the first step whose title matches the stepName predicate, fetches that
 * step's task details by run UUID and tests the chosen count. After waiting, it reads the step
 * again and downloads its input data, plus its output data on success, for the outcome. The Events
 * object is passed to every outcome produced.
 */
package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.Await;
import com.dorsadex.spoke.ctclient.api.ManualInstancesApi;
import com.dorsadex.spoke.ctclient.api.TaskManagementApi;
import com.dorsadex.spoke.ctclient.model.TaskDetailsDTO;
import com.dorsadex.spoke.ctclient.model.TaskStepDTO;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.apiguardian.api.API;

import static com.dorsadex.spoke.bp.Conditions.atLeast;
import static com.dorsadex.spoke.bp.Conditions.exactly;
import static java.lang.String.format;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.apache.commons.lang3.StringUtils.isBlank;

@API(status = API.Status.STABLE, since = "2.0.4")
public class StepExpectations {

	private static final String PENDING_SUBMISSION_COUNT = "pending submission count";

	private final String businessProcessUuid;
	private final Predicate<String> stepName;
	private final Await await;
	private final ControlTowerApi controlTowerApi;
	private final BotStepResultFetcher botStepResultFetcher;
	private final Events events;

	/**
	 * Builds a BotStepResultFetcher on the same ControlTowerApi. The other constructor lets a
	 * caller supply its own fetcher.
	 */
	@API(status = API.Status.INTERNAL, since = "2.0.4")
	public StepExpectations(String businessProcessUuid,
							Predicate<String> stepName,
							Await await,
							ControlTowerApi controlTowerApi,
							Events events) {
		this(businessProcessUuid,
				stepName,
				await,
				controlTowerApi,
				new BotStepResultFetcher(controlTowerApi),
				events);
	}

	@API(status = API.Status.INTERNAL, since = "2.0.4")
	public StepExpectations(String businessProcessUuid,
							Predicate<String> stepName,
							Await await,
							ControlTowerApi controlTowerApi,
							BotStepResultFetcher botStepResultFetcher,
							Events events) {
		this.businessProcessUuid = businessProcessUuid;
		this.stepName = stepName;
		this.await = await;
		this.controlTowerApi = controlTowerApi;
		this.botStepResultFetcher = botStepResultFetcher;
		this.events = events;
	}

	@API(status = API.Status.STABLE)
	public StepOutcome hasPendingSubmissions(Condition<Integer> condition) {
		return has(condition, TaskDetailsDTO::getPendingSubmissions);
	}

	@API(status = API.Status.STABLE)
	public StepOutcome hasSuccessfulSubmissions(Condition<Integer> condition) {
		return has(condition, TaskDetailsDTO::getSuccessfulSubmissions);
	}
	@API(status = API.Status.STABLE)
	public StepOutcome hasSuccessfulSubmissions(Condition<Integer> condition,int page,int size) {
		return has(condition, TaskDetailsDTO::getSuccessfulSubmissions,page,size);
	}
	@API(status = API.Status.STABLE)
	public StepOutcome hasFailedSubmissions(Condition<Integer> condition) {
		return has(condition, TaskDetailsDTO::getFailedSubmissions);
	}

	/**
	 * Uses page 0 with size 100 for the output data download. Page and size have no effect on the
	 * condition check itself.
	 */
	@API(status = API.Status.STABLE)
	public StepOutcome has(Condition<Integer> condition, ToIntFunction<TaskDetailsDTO> toInt) {
		return has(condition,toInt,0,100);
	}

	@API(status = API.Status.STABLE)
	public StepOutcome has(Condition<Integer> condition, ToIntFunction<TaskDetailsDTO> toInt,int page,int size) {
		// An attempt counts as met only when the step exists, has a run UUID, and the count passes
		// the condition. A step with a null run UUID yields an empty Optional, so that attempt is
		// false.
		final boolean conditionSuccess = await.toBecomeTrue(
				() -> {
					events.autoLoadNewEvents();

					return getStepByName(stepName)
							.map(TaskStepDTO::getRunUuid)
							.map(controlTowerApi.getService(TaskManagementApi.class)::getTaskDetailsUsingGET1)
							.map(toInt::applyAsInt)
							.filter(condition)
							.isPresent();
				}
		);
		// Loads events once more after polling. The step is then fetched again instead of reusing
		// the one from the last attempt.
		events.autoLoadNewEvents();

		final TaskStepDTO step = getStepByName(stepName).orElseThrow(
				() -> new IllegalStateException(format("Unable to find step named '%s' in Control Tower response", stepName))
		);

		// A blank run UUID takes precedence over the poll result: the outcome is notStarted and no
		// data is downloaded.
		if (isBlank(step.getRunUuid())) {
			return StepOutcome.notStarted(step.getTitle(), await.getWaitAtMost(), PENDING_SUBMISSION_COUNT, condition.describe(),events);
		}

		if (conditionSuccess) {
			// Success downloads both the result data, which is stored as the outcome's input data,
			// and the paged output data. The unsuccessful branch downloads only the former.
			return StepOutcome.successful(
					step.getTitle(),
					PENDING_SUBMISSION_COUNT,
					condition.describe(),
					step.getRunUuid(),
					getResultData(step.getRunUuid()),
					getOutputData(step.getRunUuid(),page,size),
					events
			);
		} else {
			return StepOutcome.unsuccessful(
					step.getTitle(),
					await.getWaitAtMost(),
					PENDING_SUBMISSION_COUNT,
					condition.describe(),
					step.getRunUuid(),
					getResultData(step.getRunUuid()),
					events
			);
		}
	}

	@API(status = API.Status.STABLE, since = "2.0.4")
	public StepOutcome hasZeroPendingSubmissions() {
		return hasPendingSubmissions(exactly(0));
	}

	@API(status = API.Status.STABLE, since = "2.0.4")
	public StepOutcome hasExactSuccessfulSubmissions(int target) {
		// For example, hasExactSuccessfulSubmissions(3) passes the condition built by exactly(3)
		// to has, together with TaskDetailsDTO::getSuccessfulSubmissions, page 0 and size 100.
		return hasSuccessfulSubmissions(exactly(target));
	}

	@API(status = API.Status.STABLE, since = "2.0.4")
	public StepOutcome hasMinimumSuccessfulSubmissions(int target) {
		return hasSuccessfulSubmissions(atLeast(target));
	}

	/**
	 * Takes the first step, in the order the service returns them, whose title passes the
	 * predicate. Any further matching steps are ignored.
	 */
	Optional<TaskStepDTO> getStepByName(Predicate<String> nameCondition) {
		return controlTowerApi.getService(TaskManagementApi.class)
				.getTaskStepsUsingGET3(businessProcessUuid)
				.stream()
				.filter(dto -> nameCondition.test(dto.getTitle()))
				.findFirst();
	}

	/**
	 * Downloads the step's main data through the raw OkHttp call. A non-success status closes the
	 * response and throws with the status code, and I/O errors are wrapped in
	 * IllegalStateException. The downloaded file is marked for deletion at JVM exit, and its text
	 * is read as UTF-8.
	 */
	String getResultData(String runUuid) {
		final ManualInstancesApi manualInstancesApi = controlTowerApi.getService(ManualInstancesApi.class);
		final Call inputDataCall = manualInstancesApi.getMTMainDataUsingGET5Call(runUuid, null);
		try {
			final Response response = inputDataCall.execute();
			if (!response.isSuccessful()) {
				response.close();
				throw new IllegalStateException(format("Unable to download input data for step '%s': status %d", stepName, response.code()));
			}
			File data = controlTowerApi.getApiClient().downloadFileFromResponse(response);
			data.deleteOnExit();
			return FileUtils.readFileToString(data, UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(format("Unable to download input data for step '%s'", stepName), e);
		}
	}
	/**
	 * Gets the given page of bot step results as a file through the BotStepResultFetcher, marks it
	 * for deletion at exit and reads it as UTF-8. I/O errors become IllegalStateException.
	 */
	String getOutputData(String runUUID,int page, int size) {
		try {
			File data = botStepResultFetcher.downloadResult(runUUID, page,size).toFile();
			data.deleteOnExit();
			return FileUtils.readFileToString(data, UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(format("Unable to download output data for step '%s'", stepName), e);
		}
	}
}
