/*
 * Holds Hazelcast client settings read from properties and reports whether a group name was given.
 */
package com.dorsadex.worker.ct.config.properties;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class HazelcastProperties {

    /**
     * This property has no default, so a missing hazelcast.group.name stops bean creation. An
     * empty value is accepted but makes isConfigured false.
     */
    @Value("${hazelcast.group.name}")
    private String groupName;

    @Value("${hazelcast.connection.attempt.limit:10}")
    private int connectionAttemptLimit;

    @Value("${hazelcast.connection.attempt.period.ms:10000}")
    private int connectionAttemptPeriodMs;

    public String getGroupName() {
        return groupName;
    }

    public int getConnectionAttemptLimit() {
        return connectionAttemptLimit;
    }

    public int getConnectionAttemptPeriodMs() {
        return connectionAttemptPeriodMs;
    }

    public boolean isConfigured() {
        // True for any non-null, non-empty group name; the attempt limit and period play no part.
        return StringUtils.isNoneEmpty(getGroupName());
    }

}
