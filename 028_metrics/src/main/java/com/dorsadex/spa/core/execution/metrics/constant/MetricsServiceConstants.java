package com.dorsadex.spa.core.execution.metrics.constant;

/**
 * Holds only static constants; the private constructor keeps the class from being instantiated.
 */
public final class MetricsServiceConstants {
    /**
     * Property that defines if MetricsService (and required components like producers, dao etc.) should be activated
     */
    public static final String PROPERTY_METRICS_ACTIVE = "bep.metrics.enabled";

    /**
     * Property defines endpoints for logstash metrics document
     */
    public static final String PROPERTY_METRICS_LOGSTASH_ENDPOINTS = "bep.metrics.logstash.endpoints";

    /**
     * Metric name, added to metric data
     */
    public static final String FIELD_METRIC_NAME = "@metric_name";

    private MetricsServiceConstants() {

    }
}
