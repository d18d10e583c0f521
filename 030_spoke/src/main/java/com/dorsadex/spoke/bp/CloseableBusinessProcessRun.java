package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.configuration.Configuration;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.STABLE;

/**
 * A {@link BusinessProcessRun} that can be closed automatically, i.e. when entering the try-with-resources block is ended.
 */
@API(status = STABLE, since = "2.0.4")
public class CloseableBusinessProcessRun extends BusinessProcessRun implements AutoCloseable {
    CloseableBusinessProcessRun(String uuid, ControlTowerApi controlTowerApi, Configuration configuration) {
        super(uuid, controlTowerApi, configuration);
    }

    @Override
    public void close() {
        // Delegates to stop(), so closing twice, or closing after stop(), sends the end request
        // only once.
        stop();
    }

    @Override
    public CloseableBusinessProcessRun asAutoCloseable() {
        // Returns itself rather than a new run, so the stopped flag stays shared.
        return this;
    }
}
