/*
 * Holds the connection settings, credentials, ports and OCR and JWT timing values that task
 * execution reads, as one object that is built once and then mostly read. Values enter through the
 * nested Builder, either set in code after builder() or filled from JSON by Jackson, and build()
 * copies every builder field into a new instance through the private constructor. After
 * construction only the two S3 credential fields and the JWT service can be changed, through their
 * setters; every other field is final. The object is Java-serializable, but the JWT service and
 * data store properties are transient and are not carried across that serialization.
 */
package com.dorsadex.dorsatix.executor;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.zallero.crowdcontrol.dorsatix.plugin.security.provider.ISecureEntryProvider;
import com.dorsadex.task.execution.configuration.ExecutionDataStoreProperties;
import com.dorsadex.util.jwt.JwtService;
import com.dorsadex.utils.client.S3ContextKeyDTO;

import java.io.Serializable;
import java.util.Map;

/**
 * Jackson does not use a constructor of this class when reading JSON; it creates a Builder, calls
 * one builder method per JSON property, and then calls build(), so each JSON property name has to
 * match a builder method name.
 */
@JsonDeserialize(builder = TaskContextConfigurationParameters.Builder.class)
public class TaskContextConfigurationParameters implements Serializable {

    /**
     * The three deprecated automation settings are still copied by the builder and returned by
     * their getters like any other field, so removing one means changing the field, its getter,
     * the builder field, its builder method and both constructors together.
     */
    @Deprecated
    private final String automationUrl;

    @Deprecated
    private final String automationUser;

    @Deprecated
    private final String automationPassword;

    private final String automlServicesEndpoint;
    private final String automlServicesUsername;
    private final String automlServicesPassword;
    private final String applicationHost;
    private final String applicationContextPath;
    private final String internalApplicationHost;
    private final String internalApplicationContextPath;
    private final String dorsadexAccessKey;
    private final String dorsadexSecretKey;
    private final String applicationResourceUrl;
    /**
     * The spelling s3EnpointUrl is also the builder method name, so with the empty builder prefix
     * it is the exact JSON property name Jackson expects.
     */
    private final String s3EnpointUrl;
    /**
     * Unlike the fields around them, s3AccessKey and s3SecretKey are not final; their setters can
     * replace them after build(), and any code holding this same instance then reads the new
     * values.
     */
    private String s3AccessKey;
    private String s3SecretKey;
    private final String s3SignerType;
    /**
     * Both maps are stored by reference from the builder, not copied, so entries added or removed
     * later through the builder's map, the caller's map or the getter's result are seen by every
     * holder of this instance.
     */
    private final Map<String, S3ContextKeyDTO> s3KeyMap;
    private final Map<String, ISecureEntryProvider> securityProviderMap;
    private final String recorderImagesBucket;
    private final String rpaBotRelayPort;
    private final String rpaBotAgentPort;
    private final String ocrApiUrl;
    /**
     * Boxed Integer, so a value never given to the builder stays null here rather than becoming 0;
     * callers reading it must handle null before unboxing.
     */
    private final Integer ocrCompletionPollingTimeoutSeconds;
    private final Integer ocrCompletionPollingIntervalSeconds;
    /**
     * Primitive int, so when the builder method is never called the value is 0, not null; readers
     * cannot tell an unset period from an explicit 0.
     */
    private final int jwtTokenReusePeriodMinutes;
    private final String workspaceApiInternalHost;

    /**
     * Transient fields are skipped by Java serialization, so after an instance is deserialized
     * that way jwtService is null until setJwtService is called again.
     */
    private transient JwtService jwtService;
    /**
     * Also transient; it is set only through the builder, so after Java deserialization it stays
     * null, as this class has no setter for it.
     */
    private transient ExecutionDataStoreProperties dataStoreProperties;


    @Deprecated
    public String getAutomationUrl() {
        return automationUrl;
    }

    @Deprecated
    public String getAutomationUser() {
        return automationUser;
    }

    @Deprecated
    public String getAutomationPassword() {
        return automationPassword;
    }

    public String getAutomlServicesEndpoint() {
        return automlServicesEndpoint;
    }

    public String getAutomlServicesUsername() {
        return automlServicesUsername;
    }

    public String getAutomlServicesPassword() {
        return automlServicesPassword;
    }

    public String getApplicationHost() {
        return applicationHost;
    }

    public String getApplicationContextPath() {
        return applicationContextPath;
    }

    public String getInternalApplicationHost() {
        return internalApplicationHost;
    }

    public String getInternalApplicationContextPath() {
        return internalApplicationContextPath;
    }

    public String getDorsadexAccessKey() {
        return dorsadexAccessKey;
    }

    public String getDorsadexSecretKey() {
        return dorsadexSecretKey;
    }

    public String getApplicationResourceUrl() {
        return applicationResourceUrl;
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
     * Returns the builder's map object itself, or null when the builder never received one.
     */
    public Map<String, S3ContextKeyDTO> getS3KeyMap() {
        return s3KeyMap;
    }

    public String getS3SignerType() {
        return s3SignerType;
    }

    /**
     * Keys and values are whatever the builder received; the map is null when never set, so
     * callers must check it before looking up a provider.
     */
    public Map<String, ISecureEntryProvider> getSecurityProviderMap() {
        return securityProviderMap;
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

    /**
     * Returns whatever service was last given to the builder or to setJwtService, which is null if
     * neither supplied one.
     */
    public JwtService getJwtService() {
        return jwtService;
    }

    /**
     * Reattaches the service, for example after Java deserialization has left the transient field
     * null; it replaces any earlier service without checks.
     */
    public void setJwtService(JwtService jwtService) {
        this.jwtService = jwtService;
    }

    /**
     * Replaces the key on this instance only; other instances built from the same builder keep
     * their own value.
     */
    public void setS3AccessKey(final String s3AccessKey) {
        this.s3AccessKey = s3AccessKey;
    }

    public void setS3SecretKey(final String s3SecretKey) {
        this.s3SecretKey = s3SecretKey;
    }

    /**
     * The value is the one the builder held at build(), and it is null when the builder never set
     * it or after Java deserialization.
     */
    public ExecutionDataStoreProperties getDataStoreProperties() {
        return dataStoreProperties;
    }

    public String getWorkspaceApiInternalHost() {
        return workspaceApiInternalHost;
    }

    /**
     * Java requires every final field to be assigned in each constructor, so this no-argument form
     * assigns null to each reference field and 0 to the token period; in the resulting instance
     * every getter returns null except getJwtTokenReusePeriodMinutes, which returns 0.
     */
    private TaskContextConfigurationParameters() {
        this.automationUrl = null;
        this.automationUser = null;
        this.automationPassword = null;
        this.automlServicesEndpoint = null;
        this.automlServicesUsername = null;
        this.automlServicesPassword = null;
        this.applicationHost = null;
        this.applicationContextPath = null;
        this.internalApplicationHost = null;
        this.internalApplicationContextPath = null;
        this.dorsadexAccessKey = null;
        this.dorsadexSecretKey = null;
        this.applicationResourceUrl = null;
        this.s3EnpointUrl = null;
        this.s3AccessKey = null;
        this.s3SecretKey = null;
        this.s3SignerType = null;
        this.s3KeyMap = null;
        this.securityProviderMap = null;
        this.recorderImagesBucket = null;
        this.rpaBotRelayPort = null;
        this.rpaBotAgentPort = null;
        this.ocrApiUrl = null;
        this.ocrCompletionPollingTimeoutSeconds = null;
        this.ocrCompletionPollingIntervalSeconds = null;
        this.jwtTokenReusePeriodMinutes = 0;
        this.jwtService = null;
        this.dataStoreProperties = null;
        this.workspaceApiInternalHost = null;
    }

    /**
     * Starting point for building in code; the Builder constructor is private, so this method is
     * how code outside the class gets a Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies each builder field one to one without validation, so values can arrive null here;
     * adding a setting means adding it to the class fields, the Builder field, its Builder method,
     * this constructor and the no-argument constructor, or it silently keeps its default.
     */
    private TaskContextConfigurationParameters(Builder builder) {
        this.automationUrl = builder.automationUrl;
        this.automationUser = builder.automationUser;
        this.automationPassword = builder.automationPassword;
        this.automlServicesEndpoint = builder.automlServicesEndpoint;
        this.automlServicesUsername = builder.automlServicesUsername;
        this.automlServicesPassword = builder.automlServicesPassword;
        this.applicationHost = builder.applicationHost;
        this.applicationContextPath = builder.applicationContextPath;
        this.internalApplicationHost = builder.internalApplicationHost;
        this.internalApplicationContextPath = builder.internalApplicationContextPath;
        this.dorsadexAccessKey = builder.dorsadexAccessKey;
        this.dorsadexSecretKey = builder.dorsadexSecretKey;
        this.applicationResourceUrl = builder.applicationResourceUrl;
        this.s3EnpointUrl = builder.s3EnpointUrl;
        this.s3AccessKey = builder.s3AccessKey;
        this.s3SecretKey = builder.s3SecretKey;
        this.s3SignerType = builder.s3SignerType;
        this.s3KeyMap = builder.s3KeyMap;
        this.securityProviderMap = builder.securityProviderMap;
        this.recorderImagesBucket = builder.recorderImagesBucket;
        this.rpaBotRelayPort = builder.rpaBotRelayPort;
        this.rpaBotAgentPort = builder.rpaBotAgentPort;
        this.ocrApiUrl = builder.ocrApiUrl;
        this.ocrCompletionPollingTimeoutSeconds = builder.ocrCompletionPollingTimeoutSeconds;
        this.ocrCompletionPollingIntervalSeconds = builder.ocrCompletionPollingIntervalSeconds;
        this.jwtTokenReusePeriodMinutes = builder.jwtTokenReusePeriodMinutes;
        this.jwtService = builder.jwtService;
        this.dataStoreProperties = builder.dataStoreProperties;
        this.workspaceApiInternalHost = builder.workspaceApiInternalHost;
    }

    /**
     * An empty withPrefix tells Jackson that builder methods carry the bare property name, so a
     * JSON key such as ocrApiUrl is passed to ocrApiUrl(String) rather than to a withOcrApiUrl
     * method, which is Jackson's default prefix.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public static final class Builder {
        /**
         * Builder state starts as null for every reference and 0 for jwtTokenReusePeriodMinutes;
         * each method overwrites one field and returns the same Builder so calls can be chained,
         * and a later call for the same field wins.
         */
        private String automationUrl;
        private String automationUser;
        private String automationPassword;
        private String automlServicesEndpoint;
        private String automlServicesUsername;
        private String automlServicesPassword;
        private String applicationHost;
        private String applicationContextPath;
        private String internalApplicationHost;
        private String internalApplicationContextPath;
        private String dorsadexAccessKey;
        private String dorsadexSecretKey;
        private String applicationResourceUrl;
        private String s3EnpointUrl;
        private String s3AccessKey;
        private String s3SecretKey;
        private String s3SignerType;
        private Map<String, S3ContextKeyDTO> s3KeyMap;
        private Map<String, ISecureEntryProvider> securityProviderMap;
        private String recorderImagesBucket;
        private String rpaBotRelayPort;
        private String rpaBotAgentPort;
        private String ocrApiUrl;
        private Integer ocrCompletionPollingTimeoutSeconds;
        private Integer ocrCompletionPollingIntervalSeconds;
        private int jwtTokenReusePeriodMinutes;
        private JwtService jwtService;
        private ExecutionDataStoreProperties dataStoreProperties;
        private String workspaceApiInternalHost;

        private Builder() {
        }

        public Builder automationUrl(String automationUrl) {
            this.automationUrl = automationUrl;
            return this;
        }

        public Builder automationUser(String automationUser) {
            this.automationUser = automationUser;
            return this;
        }

        public Builder automationPassword(String automationPassword) {
            this.automationPassword = automationPassword;
            return this;
        }

        public Builder automlServicesEndpoint(String automlServicesEndpoint) {
            this.automlServicesEndpoint = automlServicesEndpoint;
            return this;
        }

        public Builder automlServicesUsername(String automlServicesUsername) {
            this.automlServicesUsername = automlServicesUsername;
            return this;
        }

        public Builder automlServicesPassword(String automlServicesPassword) {
            this.automlServicesPassword = automlServicesPassword;
            return this;
        }

        public Builder applicationHost(String applicationHost) {
            this.applicationHost = applicationHost;
            return this;
        }

        public Builder applicationContextPath(String applicationContextPath) {
            this.applicationContextPath = applicationContextPath;
            return this;
        }

        public Builder internalApplicationHost(String internalApplicationHost) {
            this.internalApplicationHost = internalApplicationHost;
            return this;
        }

        public Builder internalApplicationContextPath(String internalApplicationContextPath) {
            this.internalApplicationContextPath = internalApplicationContextPath;
            return this;
        }

        public Builder dorsadexAccessKey(String dorsadexAccessKey) {
            this.dorsadexAccessKey = dorsadexAccessKey;
            return this;
        }

        public Builder dorsadexSecretKey(String dorsadexSecretKey) {
            this.dorsadexSecretKey = dorsadexSecretKey;
            return this;
        }

        public Builder applicationResourceUrl(String applicationResourceUrl) {
            this.applicationResourceUrl = applicationResourceUrl;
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

        /**
         * Keeps the caller's map object, so the caller, this builder and every instance built from
         * it share one map.
         */
        public Builder s3KeyMap(Map<String, S3ContextKeyDTO> s3KeyMap) {
            this.s3KeyMap = s3KeyMap;
            return this;
        }

        public Builder securityProviderMap(Map<String, ISecureEntryProvider> securityProviderMap) {
            this.securityProviderMap = securityProviderMap;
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

        /**
         * Takes a primitive, so the period is never null; negative values are kept as given since
         * nothing here checks the range.
         */
        public Builder jwtTokenReusePeriodMinutes(int jwtTokenReusePeriodMinutes) {
            this.jwtTokenReusePeriodMinutes = jwtTokenReusePeriodMinutes;
            return this;
        }

        /**
         * Sets a field that is transient in the built instance; the service object itself is
         * passed along, not copied.
         */
        public Builder jwtService(JwtService jwtService) {
            this.jwtService = jwtService;
            return this;
        }

        public Builder dataStoreProperties(final ExecutionDataStoreProperties dataStoreProperties) {
            this.dataStoreProperties = dataStoreProperties;
            return this;
        }

        public Builder workspaceApiInternalHost(final String workspaceApiInternalHost) {
            this.workspaceApiInternalHost = workspaceApiInternalHost;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one Builder can
         * produce several instances; each gets its own field values, but they share the same map
         * and service objects.
         */
        public TaskContextConfigurationParameters build() {
            return new TaskContextConfigurationParameters(this);
        }
    }
}
