/*
 * Collects endpoint, credential and tuning settings from several property beans into one task
 * context parameters builder at startup, then hands out parameter objects built from it. The
 * constructor runs each fill helper once on the shared builder. After that the builder is only
 * read through build, so every returned object carries the same settings. The JWT service is set
 * on the builder and is also kept for callers that need it directly.
 */
package com.dorsadex.task.execution.configuration;

import com.dorsadex.spa.automl.client.configuration.AutoMlServicesParameters;
import com.dorsadex.spa.automl.client.configuration.AutomationProperties;
import com.dorsadex.util.jwt.JwtService;
import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * All values are read once when this bean is created. Each call builds a new parameters object, so
 * what one task sets in its copy stays out of the others.
 */
@Component
public class TaskConfigurationParametersProvider {

    /**
     * Filled only in the constructor and not changed afterwards; getConfigurationParameters builds
     * from it on every call.
     */
    private final TaskContextConfigurationParameters.Builder builder;
    private final JwtService jwtService;

    @Autowired
    public TaskConfigurationParametersProvider(
            AutomationProperties automationProperties,
            AutoMlServicesParameters parameters,
            S3Properties s3Properties,
            ControlTowerProperties ctProperties,
            RpaProperties rpaProperties,
            OcrProperties ocrProperties,
            JwtService jwtService,
            ExecutionDataStoreProperties dataStoreProperties,
            WorkspaceProperties workspaceProperties
    ) {
        // Each fill helper sets its own distinct builder fields, so the order of these calls does
        // not change the result.
        builder = TaskContextConfigurationParameters.builder();
        fillControlTowerProperties(ctProperties, builder);
        fillAutomlProperties(automationProperties, parameters, builder);
        fillS3Properties(s3Properties, builder);
        fillRpaProperties(rpaProperties, builder);
        fillOcrProperties(ocrProperties, builder);
        fillWorkspaceProperties(workspaceProperties, builder);
        // The data store properties object is passed whole, unlike the other beans, which are
        // split into single fields.
        builder.dataStoreProperties(dataStoreProperties);
        this.jwtService = jwtService;
        builder.jwtService(jwtService);
    }

    public TaskContextConfigurationParameters getConfigurationParameters() {
        // Creates a fresh parameters object from the pre-filled builder on each call; nothing
        // specific to the call is added.
        return builder.build();
    }

    public JwtService getJwtService() {
        return jwtService;
    }

    private void fillAutomlProperties(AutomationProperties automationProperties, AutoMlServicesParameters parameters,
            TaskContextConfigurationParameters.Builder builder) {
        // Draws on two separate sources: the automation service URL and login come from
        // AutomationProperties, and the AutoML services endpoint and login come from
        // AutoMlServicesParameters.
        builder.automationUrl(automationProperties.getServiceURL())
                .automationUser(automationProperties.getServiceUsername())
                .automationPassword(automationProperties.getServicePassword())
                .automlServicesEndpoint(parameters.getServicesEndpoint())
                .automlServicesUsername(parameters.getServicesUsername())
                .automlServicesPassword(parameters.getServicesPassword());
    }

    private void fillControlTowerProperties(ControlTowerProperties ctProperties,
            TaskContextConfigurationParameters.Builder builder) {
        // Carries both the public and the internal host and context path, along with the access
        // key pair and the resource URL.
        builder.applicationHost(ctProperties.getApplicationHost())
                .applicationContextPath(ctProperties.getApplicationContextPath())
                .internalApplicationHost(ctProperties.getInternalApplicationHost())
                .internalApplicationContextPath(ctProperties.getInternalApplicationContextPath())
                .dorsadexAccessKey(ctProperties.getDorsadexAccessKey())
                .dorsadexSecretKey(ctProperties.getDorsadexSecretKey())
                .applicationResourceUrl(ctProperties.getApplicationResourceUrl());
    }

    private void fillRpaProperties(RpaProperties rpaProperties,
            TaskContextConfigurationParameters.Builder builder) {
        builder.rpaBotAgentPort(rpaProperties.getBotAgentPort())
                .rpaBotRelayPort(rpaProperties.getBotRelayPort());
    }

    private void fillS3Properties(S3Properties s3Properties,
            TaskContextConfigurationParameters.Builder builder) {
        // The S3 endpoint goes through the builder method as it is spelled, s3EnpointUrl. The key
        // map and the security provider map are handed over as the property bean returns them.
        builder.s3EnpointUrl(s3Properties.getS3EndpointUrl())
                .s3AccessKey(s3Properties.getS3AccessKey())
                .s3SecretKey(s3Properties.getS3SecretKey())
                .s3KeyMap(s3Properties.getS3KeyMap())
                .s3SignerType(s3Properties.getS3SignerType())
                .securityProviderMap(s3Properties.getSecurityProviderMap())
                .recorderImagesBucket(s3Properties.getRecorderImagesBucket());
    }

    private void fillOcrProperties(OcrProperties ocrProperties,
                                   TaskContextConfigurationParameters.Builder builder) {
        // The JWT token reuse period comes from the OCR properties and is in minutes, while the
        // polling timeout and interval are in seconds.
        builder.ocrApiUrl(ocrProperties.getApiBaseUrl())
                .ocrCompletionPollingTimeoutSeconds(ocrProperties.getCompletionPollingTimeoutSeconds())
                .ocrCompletionPollingIntervalSeconds(ocrProperties.getCompletionPollingIntervalSeconds())
                .jwtTokenReusePeriodMinutes(ocrProperties.getTokenReusePeriodMinutes());
    }

    private void fillWorkspaceProperties(WorkspaceProperties workspaceProperties,
                                        TaskContextConfigurationParameters.Builder builder) {
        builder.workspaceApiInternalHost(workspaceProperties.getWorkspaceApiInternalHost());
    }
}
