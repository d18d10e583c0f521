/*
 * Represents a failed business process run; both expectation methods stop the underlying run,
 * whichever outcome the caller asserts.
 */
package com.dorsadex.spoke.bp;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * The results of the failed run of the business process.
 */
@API(status = STABLE, since = "2.0.4")
public final class BusinessProcessUnsuccessfulResult extends BusinessProcessResult {
    private final BusinessProcessRun run;

    @API(status = INTERNAL, since = "2.0.4")
    public BusinessProcessUnsuccessfulResult(BusinessProcessRun run) {
        super(run.getControlTowerApi(), run.getEvents());
        this.run = run;
    }

    @Override
    public boolean isSuccessful() {
        return false;
    }

    @Override
    public BusinessProcessSuccessfulResult expectSuccessful() {
        // Logs the ten latest events, sorted by id, so the assertion failure carries context from
        // the process.
        events.loadLastEvents(10).forEach(events::logEvent);
        // The stop comes before the throw because the caller never regains control to stop the run
        // itself.
        run.stop();
        throw new AssertionError("Expected business process to be successful, but it was unsuccessful.");
    }

    @Override
    public BusinessProcessUnsuccessfulResult expectUnsuccessful() {
        run.stop();
        return this;
    }
}
