package com.dorsadex.spa.core.execution.metrics.logstash;

import net.logstash.logback.appender.LogstashTcpSocketAppender;
import net.logstash.logback.composite.loggingevent.LoggingEventFormattedTimestampJsonProvider;
import net.logstash.logback.composite.loggingevent.LogstashMarkersJsonProvider;
import net.logstash.logback.encoder.LogstashEncoder;

/**
 * Socket appender with marker listener and metrics formatter
 */
public class MetricsLogstashSocketAppender extends LogstashTcpSocketAppender {

    /**
     * Create metrics logstash appender with remote endpoints to send logs to.
     *
     * @param logstashEndpoints target endpoints in the format "address1:port1,address2:port2"
     */
    public MetricsLogstashSocketAppender(String logstashEndpoints) {
        // The whole string goes in one call; addDestination accepts a comma-separated list.
        addDestination(logstashEndpoints);

        // encoder with added markers and formatted timestamp json providers
        LogstashEncoder encoder = new LogstashEncoder();
        // This provider writes the marker entries that sendMetric sets on each event as JSON
        // fields.
        encoder.addProvider(new LogstashMarkersJsonProvider());
        encoder.addProvider(new LoggingEventFormattedTimestampJsonProvider());
        setEncoder(encoder);
    }
}
