package com.dorsadex.spa.core.execution.metrics.logstash;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.LoggingEvent;

import com.dorsadex.spa.core.execution.metrics.activation.MetricsServiceActivationCondition;
import com.dorsadex.spa.core.execution.metrics.constant.MetricsServiceConstants;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import net.logstash.logback.marker.Markers;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Service;

/**
 * Service, that sends metrics event documents to logstash
 * Each metric name added to metric document as @metric_name key value
 * Example:
 * <pre>
 * {
 *   "@metric_name": "name",
 *   "_doc": {
 *       "test": 1
 *   }
 * }
 * </pre>
 */
@Service
@Conditional(MetricsServiceActivationCondition.class)
public class MetricsLogstashSendingService {
    // endpoints to append logs to, defined in properties
    @Value("${" + MetricsServiceConstants.PROPERTY_METRICS_LOGSTASH_ENDPOINTS + "}")
    private String logstashEndpoints;

    // appender for marked events to logstash formatted listener
    private MetricsLogstashSocketAppender metricsAppender;

    @PostConstruct
    public void init() {
        // Built here, not at field declaration, because the endpoints value is injected only after
        // construction.
        metricsAppender = new MetricsLogstashSocketAppender(logstashEndpoints);
        metricsAppender.setContext((LoggerContext) LoggerFactory.getILoggerFactory());
        metricsAppender.start();
    }

    @PreDestroy
    public void stop() {
        metricsAppender.stop();
    }

    /**
     * send metrics data to logstash as INFO event with marker. The metric name is added to the data under
     * {@link MetricsServiceConstants#FIELD_METRIC_NAME}.
     *
     * @param metricName name of metric record {@link MetricsServiceConstants#FIELD_METRIC_NAME} field value
     * @param metricData data to send in metric record
     */
    public void sendMetric(String metricName, Map<String, Object> metricData) {
        // Copied so that adding the name never changes the caller's map; a metricName here
        // overrides any @metric_name entry already in metricData.
        Map<String, Object> metricDataWithName = new HashMap<>(metricData);
        metricDataWithName.put(MetricsServiceConstants.FIELD_METRIC_NAME, metricName);

        LoggingEvent metricEvent = new LoggingEvent();
        metricEvent.setLoggerContext((LoggerContext) metricsAppender.getContext());
        metricEvent.setLevel(Level.INFO);
        metricEvent.setTimeStamp(System.currentTimeMillis());
        // The data travels as marker entries, which the appender's marker provider writes out as
        // JSON fields.
        metricEvent.addMarker(Markers.appendEntries(metricDataWithName));

        // Appended directly, not through a logger, so no logger level or logback configuration
        // filters the event.
        metricsAppender.doAppend(metricEvent);
    }
}
