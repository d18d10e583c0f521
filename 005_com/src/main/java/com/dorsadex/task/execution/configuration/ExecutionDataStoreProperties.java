/*
 * Spring bean exposing configured data store connection properties as a map that is parsed once at
 * startup.
 */
package com.dorsadex.task.execution.configuration;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Connection properties the worker adds to every task's data store properties
 * ("execution.datastore.connection.properties", a map; empty by default).
 */
@Component
public class ExecutionDataStoreProperties {

    /**
     * The outer #{...} evaluates the property text as a SpEL map literal, so a value such as
     * {'ssl':'true'} becomes a one-entry map. The default {:} is SpEL's empty map, so the field is
     * not null when the property is unset.
     */
    @Value("#{${execution.datastore.connection.properties:{:}}}")
    private Map<String, String> connectionProperties;

    public Map<String, String> getConnectionProperties() {
        return connectionProperties;
    }
}
