/*
 * Spring Condition for the metrics beans: it reads one property from the environment and matches
 * on its boolean value.
 */
package com.dorsadex.spa.core.execution.metrics.activation;

import com.dorsadex.spa.core.execution.metrics.constant.MetricsServiceConstants;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * Metrics beans are created only when bep.metrics.enabled is "true".
 */
public class MetricsServiceActivationCondition implements Condition {

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        // parseBoolean ignores case and gives false for anything but "true": a missing property
        // (null), "yes" or "1" all switch metrics off, while "TRUE" switches them on.
        return Boolean.parseBoolean(context.getEnvironment().getProperty(MetricsServiceConstants.PROPERTY_METRICS_ACTIVE));
    }
}
