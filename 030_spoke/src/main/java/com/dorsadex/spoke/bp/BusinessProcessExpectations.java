package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.Await;
import com.dorsadex.spoke.ctclient.api.BpInstancesApi;
import com.dorsadex.spoke.ctclient.model.BPInstanceDTO;
import com.dorsadex.spoke.ctclient.model.EventEntityDto;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

@API(status = STABLE, since = "2.0.4")
public class BusinessProcessExpectations {

    private static final Logger logger = LoggerFactory.getLogger(BusinessProcessExpectations.class);

    private final BusinessProcessRun run;
    private final Await await;

    /**
     * Off by default: error events are still loaded while polling but are ignored unless
     * failingOnErrorEvents was called.
     */
    private boolean failOnErrorEvents = false;

    @API(status = INTERNAL, since = "2.0.4")
    public BusinessProcessExpectations(BusinessProcessRun run, Await await) {
        this.run = run;
        this.await = await;
    }

    @API(status = INTERNAL, since = "2.0.4")
    public ControlTowerApi getControlTowerApi() {
        return run.getControlTowerApi();
    }

    /**
     * Includes in the {@link BusinessProcessExpectations#untilFinished()} the events polling.
     * If an error is detected, the business process is considered as failed
     */
    @API(status = STABLE, since = "2.0.4")
    public BusinessProcessExpectations failingOnErrorEvents() {
        this.failOnErrorEvents = true;
        return this;
    }

    /**
     * Wait for business process completion and make sure it has completed successfully.
     * Throws {@link IllegalStateException} if the errors flag of the business process has been set to true.
     * Optionally error events detected during the polling can make the business process be considered as failed.
     *
     * @return {@link BusinessProcessSuccessfulResult} for future expectations or {@link BusinessProcessUnsuccessfulResult}
     * if the business process did not complete in time or error events were detected
     * @see BusinessProcessExpectations#failingOnErrorEvents()
     */
    @API(status = STABLE)
    public BusinessProcessResult untilFinished() {
        logger.info("{} until completion of business process '{}'", await, run.getUuid());
        BpInstancesApi bpInstancesApi = run.getControlTowerApi().getService(BpInstancesApi.class);
        // Each poll returns Optional.of(false) on an error event, Optional.of(true) on COMPLETED,
        // and empty to keep polling. A timeout gives empty from toReturn, which the outer orElse
        // calls turn into false.
        boolean success = await.<Optional<Boolean>>forSupplier(() -> {
            BPInstanceDTO bpDetails = bpInstancesApi.getBPInstanceUsingGET2(run.getUuid(), Collections.singletonList("BP_DETAILS"));
            List<EventEntityDto> newEvents = run.getEvents().autoLoadNewEvents();
            // Checked before the errors flag, so with failingOnErrorEvents an error event ends in
            // an unsuccessful result rather than an exception.
            if (failOnErrorEvents && newEvents.stream().map(EventEntityDto::getLevelType).anyMatch(EventEntityDto.LevelTypeEnum.ERROR::equals)) {
                return Optional.of(false);
            }

            // This exception is not a timeout, so AwaitImpl lets it escape and untilFinished
            // throws instead of returning an unsuccessful result.
            if (Boolean.TRUE.equals(bpDetails.isErrors())) {
                throw new IllegalStateException(
                        String.format("Business process '%s' failed with errors", run.getUuid())
                );
            }

            return Objects.equals(bpDetails.getBusinessProcessStatus(), BPInstanceDTO.BusinessProcessStatusEnum.COMPLETED) ?
                    Optional.of(true) :
                    Optional.empty();
        }).toReturn(Optional::isPresent).orElse(Optional.of(false)).orElse(false);

        // Load the events that arrived after the last poll
        run.getEvents().autoLoadNewEvents();

        if (success) {
            // Only a successful run is marked as stopped.
            run.considerStopped();
            return BusinessProcessResult.successful(run);
        } else {
            return BusinessProcessResult.unsuccessful(run);
        }
    }

    /**
     * Wait for a step inside the business process.
     * The step name is unique for each step inside the business process
     */
    @API(status = STABLE)
    public StepExpectations untilStep(String name) {
        // Exact match: a step is selected only if its name equals name, and a null name matches
        // only a null step name.
        return new StepExpectations(
                run.getUuid(),
                actualName -> Objects.equals(name, actualName),
                await, run.getControlTowerApi(),
                run.getEvents());
    }

    /**
     * Wait for a step inside the business process whose name matches the pattern.
     */
    @API(status = STABLE, since = "2.0.4")
    public StepExpectations untilStep(Pattern namePattern) {
        // asPredicate uses find, so the pattern may match any part of the name. For example,
        // "load" matches "Preload data".
        return new StepExpectations(
                run.getUuid(),
                namePattern.asPredicate(),
                await, run.getControlTowerApi(),
                run.getEvents());
    }

}
