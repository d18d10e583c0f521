/*
 * Holds the outcome of one step expectation: its type, step name, expectation label and condition
 * description, plus parts that exist only for some types. The three factories decide which parts
 * are present. notStarted keeps only elapsed time, unsuccessful adds run UUID and input data, and
 * successful has run UUID, input and output data but no elapsed time. Getters for missing parts
 * throw IllegalStateException naming the outcome type, except output data, which falls back to
 * "{}".
 */
package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.csv.CsvData;

import java.time.Duration;
import java.util.Optional;

import org.apiguardian.api.API;

import static java.lang.String.format;

public class StepOutcome {

	public enum OutcomeType {
		NOT_STARTED,
		UNSUCCESSFUL,
		SUCCESSFUL,
	}

	private final OutcomeType outcomeType;
	private final String name;
	private final Optional<Duration> elapsedTime;
	private final String expectation;
	private final String condition;
	private final Optional<String> runUuid;
	private final Optional<String> inputData;
	private final Optional<String> outputData;
	private final Events events;

	@API(status = API.Status.INTERNAL, since = "2.0.4")
	public static StepOutcome notStarted(String name,
										 Duration elapsedTime,
										 String expectation,
										 String condition,
										 Events events) {
		return new StepOutcome(
				OutcomeType.NOT_STARTED,
				name, Optional.ofNullable(elapsedTime),
				expectation,
				condition,
				Optional.empty(),
				Optional.empty(),
				Optional.empty(),
				events
		);
	}

	/**
	 * runUuid and inputData must be non-null here and in successful, because Optional.of throws
	 * NullPointerException on null. elapsedTime may be null.
	 */
	@API(status = API.Status.INTERNAL, since = "2.0.4")
	public static StepOutcome unsuccessful(String name,
										   Duration elapsedTime,
										   String expectation,
										   String condition,
										   String runUuid,
										   String inputData,
										   Events events) {
		return new StepOutcome(

				OutcomeType.UNSUCCESSFUL,
				name,
				Optional.ofNullable(elapsedTime),
				expectation,
				condition,
				Optional.of(runUuid),
				Optional.of(inputData),
				Optional.empty() ,
				events
		);
	}

	@API(status = API.Status.INTERNAL, since = "2.0.4")
	public static StepOutcome successful(String name,
										 String expectation,
										 String condition,
										 String runUuid,
										 String inputData,
										 String outputData,
										 Events events) {
		return new StepOutcome(
				OutcomeType.SUCCESSFUL,
				name,
				Optional.empty(),
				expectation,
				condition,
				Optional.of(runUuid),
				Optional.of(inputData),
				Optional.of(outputData),
				events
		);
	}

	/**
	 * This public constructor accepts any mix of type and Optional parts, so the presence rules
	 * above hold only for objects made through the factories.
	 */
	@API(status = API.Status.INTERNAL, since = "2.0.4")
	public StepOutcome(OutcomeType outcomeType,
					   String name,
					   Optional<Duration> elapsedTime,
					   String expectation,
					   String condition,
					   Optional<String> runUuid,
					   Optional<String> inputData,
					   Optional<String> outputData,
					   Events events) {
		this.outcomeType = outcomeType;
		this.name = name;
		this.elapsedTime = elapsedTime;
		this.expectation = expectation;
		this.condition = condition;
		this.runUuid = runUuid;
		this.inputData = inputData;
		this.outputData = outputData;
		this.events = events;
	}

	@API(status = API.Status.STABLE)
	public OutcomeType getOutcomeType() {
		return outcomeType;
	}

	@API(status = API.Status.STABLE)
	public String getName() {
		return name;
	}

	/**
	 * Throws for any outcome built by successful(), which never sets elapsed time.
	 */
	@API(status = API.Status.STABLE)
	public Duration getElapsedTime() {
		return elapsedTime.orElseThrow(
				() -> new IllegalStateException(format("elapsedTime is unknown when outcome is %s", outcomeType))
		);
	}

	@API(status = API.Status.STABLE)
	public String getExpectation() {
		return expectation;
	}

	@API(status = API.Status.STABLE)
	public String getCondition() {
		return condition;
	}

	@API(status = API.Status.STABLE)
	public String getRunUuid() {
		return runUuid.orElseThrow(
				() -> new IllegalStateException(format("runUuid is unknown when outcome is %s", outcomeType))
		);
	}

	@API(status = API.Status.STABLE)
	public String getInputData() {
		return inputData.orElseThrow(
				() -> new IllegalStateException(format("inputData is unknown when outcome is %s", outcomeType))
		);
	}

	/**
	 * Parses the input data text as CSV. It throws like getInputData when input data is absent.
	 */
	@API(status = API.Status.STABLE)
	public CsvData getInputDataCSV(){
		return new CsvData(getInputData());
	}
	/**
	 * Returns "{}" when no output data was set, so NOT_STARTED and UNSUCCESSFUL outcomes from the
	 * factories yield that text instead of throwing.
	 */
	public String getOutputData() {
		return outputData.orElse("{}");
	}

	public Events getEvents(){
		return events;
	}

}
