package com.dorsadex.spoke.bp;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;
import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * Result of the business process run
 * <p>
 * Use {@link BusinessProcessResult#isSuccessful()} to check for successful completion.
 * Expectations of success - {@link BusinessProcessResult#expectSuccessful()}.
 */
public abstract class BusinessProcessResult {

    /**
     * Shared by both result subclasses; events is the same object the run kept loading.
     */
    protected final ControlTowerApi controlTowerApi;
    protected final Events events;

    @API(status = INTERNAL, since = "2.0.4")
    public static BusinessProcessResult successful(BusinessProcessRun run) {
        // untilFinished picks between these two factories depending on whether completion was
        // observed in time.
        return new BusinessProcessSuccessfulResult(run);
    }

    @API(status = INTERNAL, since = "2.0.4")
    public static BusinessProcessResult unsuccessful(BusinessProcessRun run) {
        return new BusinessProcessUnsuccessfulResult(run);
    }

    /**
     * Subclasses pass the run's API and events here.
     */
    @API(status = INTERNAL, since = "2.0.4")
    public BusinessProcessResult(ControlTowerApi controlTowerApi, Events events) {
        this.controlTowerApi = controlTowerApi;
        this.events = events;
    }

    /**
     * API for Control Tower and its services
     */
    @API(status = INTERNAL, since = "2.0.4")
    public ControlTowerApi getControlTowerApi() {
        return controlTowerApi;
    }

    /**
     * Is the business process successfully completed
     */
    @API(status = STABLE)
    public abstract boolean isSuccessful();

    /**
     * Return the successful business process result
     */
    @API(status = STABLE)
    public abstract BusinessProcessSuccessfulResult expectSuccessful();

    /**
     * Return the unsuccessful business process result
     */
    @API(status = STABLE)
    public abstract BusinessProcessUnsuccessfulResult expectUnsuccessful();

    /**
     * Get business process events
     */
    @API(status = EXPERIMENTAL, since = "2.0.4")
    public Events getEvents() {
        return events;
    }
}
