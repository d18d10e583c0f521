/*
 * Holds the settings a task execution needs, such as service URLs, S3 credentials and limits,
 * ports, OCR polling values and a token reuse period, plus two runtime-only collaborators.
 * Instances are made only through the nested builder, either in code or by Jackson, which reads
 * JSON properties by calling builder methods of the same name and then build(). Most fields are
 * final once built, but the S3 access and secret keys and the JWT service can be replaced later
 * through setters. The JWT service and data store properties are transient, so Java serialization
 * drops them and a deserialized copy has them null.
 */
package com.dorsadex.dorsatix.executor;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.dorsadex.task.execution.configuration.ExecutionDataStoreProperties;
import com.dorsadex.util.jwt.JwtService;
import com.dorsadex.utils.client.S3ContextKeyDTO;

import java.io.Serializable;
import java.util.Map;

/**
 * Jackson does not use the constructors; it creates a Builder, calls one builder method per JSON
 * property and finishes with Builder.build().
 */
@JsonDeserialize(builder = TaskContextConfigurationParameters.Builder.class)
public class TaskContextConfigurationParameters implements Serializable {

    private final String automlServicesEndpoint;
    private final String ctIntegrationApiUrl;
    private final String ctIntegrationBotPluginApiUrl;
    private final String s3EnpointUrl;
    /**
     * Not final, unlike its neighbours, because setS3AccessKey and setS3SecretKey can overwrite
     * the two keys after construction.
     */
    private String s3AccessKey;
    private String s3SecretKey;
    private final String s3SignerType;
    /**
     * Primitive, so a builder that never sets it yields 0 rather than null; the same holds for
     * jwtTokenReusePeriodMinutes.
     */
    private final int s3StreamReadLimitBytes;
    private final Map<String, S3ContextKeyDTO> s3KeyMap;
    private final String recorderImagesBucket;
    private final String rpaBotRelayPort;
    private final String rpaBotAgentPort;
    private final String ocrApiUrl;
    /**
     * Boxed, so an unset timeout or interval stays null and callers must handle that before
     * unboxing.
     */
    private final Integer ocrCompletionPollingTimeoutSeconds;
    private final Integer ocrCompletionPollingIntervalSeconds;
    private final int jwtTokenReusePeriodMinutes;
    private final String workspaceApiInternalUrl;
    private final String s3ManagementBackendUrl;

    /**
     * Transient fields are skipped by Java serialization, so a copy read back from a stream has
     * both set to null; only the JWT service has a setter to put it back.
     */
    private transient JwtService jwtService;
    private transient ExecutionDataStoreProperties dataStoreProperties;

    /**
     * Produces an instance with every reference field null and both int fields 0; being private,
     * it cannot be called from outside this class.
     */
    private TaskContextConfigurationParameters() {
        automlServicesEndpoint = null;
        ctIntegrationApiUrl = null;
        ctIntegrationBotPluginApiUrl = null;
        s3EnpointUrl = null;
        s3AccessKey = null;
        s3SecretKey = null;
        s3SignerType = null;
        s3KeyMap = null;
        s3StreamReadLimitBytes = 0;
        recorderImagesBucket = null;
        rpaBotRelayPort = null;
        rpaBotAgentPort = null;
        ocrApiUrl = null;
        ocrCompletionPollingTimeoutSeconds = null;
        ocrCompletionPollingIntervalSeconds = null;
        jwtTokenReusePeriodMinutes = 0;
        jwtService = null;
        dataStoreProperties = null;
        workspaceApiInternalUrl = null;
        s3ManagementBackendUrl = null;
    }

    /**
     * Copies each builder field as is; the s3KeyMap reference is shared with the builder rather
     * than copied, so changes made to that map through either side show in the other.
     */
    private TaskContextConfigurationParameters(Builder builder) {
        automlServicesEndpoint = builder.automlServicesEndpoint;
        ctIntegrationApiUrl = builder.ctIntegrationApiUrl;
        ctIntegrationBotPluginApiUrl = builder.ctIntegrationBotPluginApiUrl;
        s3EnpointUrl = builder.s3EnpointUrl;
        s3AccessKey = builder.s3AccessKey;
        s3SecretKey = builder.s3SecretKey;
        s3SignerType = builder.s3SignerType;
        s3StreamReadLimitBytes = builder.s3StreamReadLimitBytes;
        s3KeyMap = builder.s3KeyMap;
        recorderImagesBucket = builder.recorderImagesBucket;
        rpaBotRelayPort = builder.rpaBotRelayPort;
        rpaBotAgentPort = builder.rpaBotAgentPort;
        ocrApiUrl = builder.ocrApiUrl;
        ocrCompletionPollingTimeoutSeconds = builder.ocrCompletionPollingTimeoutSeconds;
        ocrCompletionPollingIntervalSeconds = builder.ocrCompletionPollingIntervalSeconds;
        jwtTokenReusePeriodMinutes = builder.jwtTokenReusePeriodMinutes;
        jwtService = builder.jwtService;
        dataStoreProperties = builder.dataStoreProperties;
        workspaceApiInternalUrl = builder.workspaceApiInternalUrl;
        s3ManagementBackendUrl = builder.s3ManagementBackendUrl;
    }

    public String getAutomlServicesEndpoint() {
        return automlServicesEndpoint;
    }

    public String getCtIntegrationApiUrl() {
        return ctIntegrationApiUrl;
    }

    public String getCtIntegrationBotPluginApiUrl() {
        return ctIntegrationBotPluginApiUrl;
    }

    public String getS3EnpointUrl() {
        return s3EnpointUrl;
    }

    public String getS3AccessKey() {
        return s3AccessKey;
    }

    public String getS3SecretKey() {
        return s3SecretKey;
    }

    /**
     * Returns the stored map itself, so a caller that changes it changes this object's map too.
     */
    public Map<String, S3ContextKeyDTO> getS3KeyMap() {
        return s3KeyMap;
    }

    public String getS3SignerType() {
        return s3SignerType;
    }

    public int getS3StreamReadLimitBytes() {
        return s3StreamReadLimitBytes;
    }

    public String getRecorderImagesBucket() {
        return recorderImagesBucket;
    }

    public String getRpaBotRelayPort() {
        return rpaBotRelayPort;
    }

    public String getRpaBotAgentPort() {
        return rpaBotAgentPort;
    }

    public String getOcrApiUrl() {
        return ocrApiUrl;
    }

    public Integer getOcrCompletionPollingTimeoutSeconds() {
        return ocrCompletionPollingTimeoutSeconds;
    }

    public Integer getOcrCompletionPollingIntervalSeconds() {
        return ocrCompletionPollingIntervalSeconds;
    }

    public int getJwtTokenReusePeriodMinutes() {
        return jwtTokenReusePeriodMinutes;
    }

    public JwtService getJwtService() {
        return jwtService;
    }

    /**
     * Together with setS3AccessKey and setS3SecretKey, this is one of the three ways to change a
     * built instance, and a change is seen by every holder of the same instance.
     */
    public void setJwtService(JwtService jwtService) {
        this.jwtService = jwtService;
    }

    public void setS3AccessKey(String s3AccessKey) {
        this.s3AccessKey = s3AccessKey;
    }

    public void setS3SecretKey(String s3SecretKey) {
        this.s3SecretKey = s3SecretKey;
    }

    public ExecutionDataStoreProperties getDataStoreProperties() {
        return dataStoreProperties;
    }

    public String getWorkspaceApiInternalUrl() {
        return workspaceApiInternalUrl;
    }

    public String getS3ManagementBackendUrl() {
        return s3ManagementBackendUrl;
    }

    /**
     * Entry point for code callers; the builder starts with every field null or 0.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * An empty prefix lets Jackson match a JSON property such as "ocrApiUrl" to the builder method
     * ocrApiUrl(...) instead of looking for withOcrApiUrl(...).
     */
    @JsonPOJOBuilder(withPrefix = "")
    public static final class Builder {

        private String automlServicesEndpoint;
        private String ctIntegrationApiUrl;
        private String ctIntegrationBotPluginApiUrl;
        private String s3EnpointUrl;
        private String s3AccessKey;
        private String s3SecretKey;
        private String s3SignerType;
        private int s3StreamReadLimitBytes;
        private Map<String, S3ContextKeyDTO> s3KeyMap;
        private String recorderImagesBucket;
        private String rpaBotRelayPort;
        private String rpaBotAgentPort;
        private String ocrApiUrl;
        private Integer ocrCompletionPollingTimeoutSeconds;
        private Integer ocrCompletionPollingIntervalSeconds;
        private int jwtTokenReusePeriodMinutes;
        private JwtService jwtService;
        private ExecutionDataStoreProperties dataStoreProperties;
        private String workspaceApiInternalUrl;
        private String s3ManagementBackendUrl;

        private Builder() {
        }

        public Builder automlServicesEndpoint(String automlServicesEndpoint) {
            this.automlServicesEndpoint = automlServicesEndpoint;
            return this;
        }

        public Builder ctIntegrationApiUrl(String ctIntegrationApiUrl) {
            this.ctIntegrationApiUrl = ctIntegrationApiUrl;
            return this;
        }

        public Builder ctIntegrationBotPluginApiUrl(String ctIntegrationBotPluginApiUrl) {
            this.ctIntegrationBotPluginApiUrl = ctIntegrationBotPluginApiUrl;
            return this;
        }

        public Builder s3EnpointUrl(String s3EnpointUrl) {
            this.s3EnpointUrl = s3EnpointUrl;
            return this;
        }

        public Builder s3AccessKey(String s3AccessKey) {
            this.s3AccessKey = s3AccessKey;
            return this;
        }

        public Builder s3SecretKey(String s3SecretKey) {
            this.s3SecretKey = s3SecretKey;
            return this;
        }

        public Builder s3SignerType(String s3SignerType) {
            this.s3SignerType = s3SignerType;
            return this;
        }

        public Builder s3StreamReadLimitBytes(int s3StreamReadLimitBytes) {
            this.s3StreamReadLimitBytes = s3StreamReadLimitBytes;
            return this;
        }

        public Builder s3KeyMap(Map<String, S3ContextKeyDTO> s3KeyMap) {
            this.s3KeyMap = s3KeyMap;
            return this;
        }

        public Builder recorderImagesBucket(String recorderImagesBucket) {
            this.recorderImagesBucket = recorderImagesBucket;
            return this;
        }

        public Builder rpaBotRelayPort(String rpaBotRelayPort) {
            this.rpaBotRelayPort = rpaBotRelayPort;
            return this;
        }

        public Builder rpaBotAgentPort(String rpaBotAgentPort) {
            this.rpaBotAgentPort = rpaBotAgentPort;
            return this;
        }

        public Builder ocrApiUrl(String ocrApiUrl) {
            this.ocrApiUrl = ocrApiUrl;
            return this;
        }

        public Builder ocrCompletionPollingTimeoutSeconds(Integer ocrCompletionPollingTimeoutSeconds) {
            this.ocrCompletionPollingTimeoutSeconds = ocrCompletionPollingTimeoutSeconds;
            return this;
        }

        public Builder ocrCompletionPollingIntervalSeconds(Integer ocrCompletionPollingIntervalSeconds) {
            this.ocrCompletionPollingIntervalSeconds = ocrCompletionPollingIntervalSeconds;
            return this;
        }

        public Builder jwtTokenReusePeriodMinutes(int jwtTokenReusePeriodMinutes) {
            this.jwtTokenReusePeriodMinutes = jwtTokenReusePeriodMinutes;
            return this;
        }

        public Builder jwtService(JwtService jwtService) {
            this.jwtService = jwtService;
            return this;
        }

        public Builder dataStoreProperties(ExecutionDataStoreProperties dataStoreProperties) {
            this.dataStoreProperties = dataStoreProperties;
            return this;
        }

        public Builder workspaceApiInternalUrl(String workspaceApiInternalUrl) {
            this.workspaceApiInternalUrl = workspaceApiInternalUrl;
            return this;
        }

        public Builder s3ManagementBackendUrl(String s3ManagementBackendUrl) {
            this.s3ManagementBackendUrl = s3ManagementBackendUrl;
            return this;
        }

        /**
         * Each call returns a new instance from the builder's current values, so the same builder
         * can be changed and built again; nothing is validated, so values never supplied stay null
         * or 0.
         */
        public TaskContextConfigurationParameters build() {
            return new TaskContextConfigurationParameters(this);
        }
    }
}
