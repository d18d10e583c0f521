/*
 * Mutable carrier for one bot task launch. The task class is fixed at construction, while run id,
 * timeout, input data and digital worker configuration can be replaced through setters.
 * WorkerAgent reads the class, run id, timeout, input data and configuration JSON. The attributes
 * map is handed out directly and callers add to it in place.
 */
package com.dorsadex.studio.bot.model;

import com.dorsadex.odf.test.launch.InputData;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Everything a worker needs to launch one bot task. Named settings (S3, OCR, secure entries,
 * digital worker information, custom attributes) are kept as attributes.
 */
public class LaunchSettings {

    /**
     * Final, so a different task needs a new settings object.
     */
    private final Class<?> taskClass;
    /**
     * WorkerAgent uses it as the prefix of the output file name.
     */
    private String runId;
    /**
     * How long WorkerAgent waits for the task; it must be non-null by launch time.
     */
    private Duration timeout;
    /**
     * Null makes WorkerAgent run the task once with an empty row.
     */
    private InputData inputData;
    private Long digitalWorkerConfigurationId;
    /**
     * Passed unchanged to the task together with every input row.
     */
    private String digitalWorkerConfigurationJson;
    /**
     * LinkedHashMap keeps attributes in the order they were added.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public LaunchSettings(Class<?> taskClass, String runId, Duration timeout) {
        this.taskClass = taskClass;
        this.runId = runId;
        this.timeout = timeout;
    }

    public Class<?> getTaskClass() {
        return taskClass;
    }

    public String getRunId() {
        return runId;
    }

    public void setRunId(String runId) {
        this.runId = runId;
    }

    public Duration getTimeout() {
        return timeout;
    }

    public void setTimeout(Duration timeout) {
        this.timeout = timeout;
    }

    public InputData getInputData() {
        return inputData;
    }

    public void setInputData(InputData inputData) {
        this.inputData = inputData;
    }

    public void setDigitalWorkerConfigurationId(Long digitalWorkerConfigurationId) {
        this.digitalWorkerConfigurationId = digitalWorkerConfigurationId;
    }

    public String getDigitalWorkerConfigurationJson() {
        return digitalWorkerConfigurationJson;
    }

    public void setDigitalWorkerConfigurationJson(String digitalWorkerConfigurationJson) {
        this.digitalWorkerConfigurationJson = digitalWorkerConfigurationJson;
    }

    public Map<String, Object> getAttributes() {
        // Returns the live map, so a caller's changes are seen by every later reader.
        return attributes;
    }
}
