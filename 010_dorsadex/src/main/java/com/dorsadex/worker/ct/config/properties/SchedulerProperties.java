/*
 * Binds properties under the worker.ct.schedule prefix, through the setters, into a Duration and
 * the scheduler pool size.
 */
package com.dorsadex.worker.ct.config.properties;

import java.time.Duration;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("worker.ct.schedule")
public class SchedulerProperties {

    private Duration deleteOldBcbFixedDelay;
    /**
     * Stays 0 when no pool size property is set; WorkerConfig passes this value directly to the
     * scheduler.
     */
    private int poolSize;

    public Duration getDeleteOldBcbFixedDelay() {
        return deleteOldBcbFixedDelay;
    }

    public void setDeleteOldBcbFixedDelay(Duration deleteOldBcbFixedDelay) {
        this.deleteOldBcbFixedDelay = deleteOldBcbFixedDelay;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

}
