/*
 * Collects the settings of several property beans into one TaskContextConfigurationParameters
 * object once, when Spring creates this component, and hands that same object to every caller. The
 * constructor feeds a single builder through small fill methods, each setting its own group of
 * builder fields, then adds the data store properties, the S3 management base URL and the JWT
 * service before building. The JWT service is kept both inside the built parameters and in its own
 * field.
 */
package com.dorsadex.task.execution.configuration;

import com.dorsadex.util.jwt.JwtService;
import com.dorsadex.dorsatix.executor.TaskContextConfigurationParameters;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TaskConfigurationParametersProvider {

    private final TaskContextConfigurationParameters configurationParameters;
    private final JwtService jwtService;

    /**
     * Spring injects all nine dependencies; the fill helpers touch disjoint builder fields, so
     * their order does not change the result.
     */
    @Autowired
    public TaskConfigurationParametersProvider(AutoMlServicesProperties autoMlServicesProperties,
                                               S3Properties s3Properties,
                                               ControlTowerProperties ctProperties,
                                               RpaProperties rpaProperties,
                                               OcrProperties ocrProperties,
                                               JwtService jwtService,
                                               ExecutionDataStoreProperties dataStoreProperties,
                                               WorkspaceProperties workspaceProperties,
                                               S3ManagementBackendProperties s3ManagementBackendProperties) {
        TaskContextConfigurationParameters.Builder builder = TaskContextConfigurationParameters.builder();
        fillControlTowerProperties(ctProperties, builder);
        fillAutomlProperties(autoMlServicesProperties, builder);
        fillS3Properties(s3Properties, builder);
        fillRpaProperties(rpaProperties, builder);
        fillOcrProperties(ocrProperties, builder);
        fillWorkspaceProperties(workspaceProperties, builder);
        builder.dataStoreProperties(dataStoreProperties);
        // Only the base URL is taken from the management backend properties; that object itself is
        // not kept.
        builder.s3ManagementBackendUrl(s3ManagementBackendProperties.getBaseUrl());
        // The same instance is stored here and passed into the builder, so getJwtService and
        // getConfigurationParameters().getJwtService() start out equal; if setJwtService is later
        // called on the shared parameters, only the latter changes.
        this.jwtService = jwtService;
        // Built once, so later changes to the property beans do not reach the stored parameters,
        // which are shared by every caller of getConfigurationParameters.
        this.configurationParameters = builder.jwtService(jwtService).build();
    }

    public TaskContextConfigurationParameters getConfigurationParameters() {
        return configurationParameters;
    }

    public JwtService getJwtService() {
        return jwtService;
    }

    private void fillAutomlProperties(AutoMlServicesProperties autoMlServicesProperties,
                                      TaskContextConfigurationParameters.Builder builder) {
        builder.automlServicesEndpoint(autoMlServicesProperties.getServicesEndpoint());
    }

    private void fillControlTowerProperties(ControlTowerProperties ctProperties,
                                            TaskContextConfigurationParameters.Builder builder) {
        builder.ctIntegrationApiUrl(ctProperties.getIntegrationApiUrl())
               .ctIntegrationBotPluginApiUrl(ctProperties.getIntegrationBotPluginApiUrl());
    }

    private void fillRpaProperties(RpaProperties rpaProperties,
                                   TaskContextConfigurationParameters.Builder builder) {
        builder.rpaBotAgentPort(rpaProperties.getBotAgentPort())
               .rpaBotRelayPort(rpaProperties.getBotRelayPort());
    }

    private void fillS3Properties(S3Properties s3Properties,
                                  TaskContextConfigurationParameters.Builder builder) {
        builder.s3EnpointUrl(s3Properties.getS3EndpointUrl())
               .s3AccessKey(s3Properties.getS3AccessKey())
               .s3SecretKey(s3Properties.getS3SecretKey())
               .s3KeyMap(s3Properties.getS3KeyMap())
               .s3SignerType(s3Properties.getS3SignerType())
               .s3StreamReadLimitBytes(s3Properties.getStreamReadLimitBytes())
               .recorderImagesBucket(s3Properties.getRecorderImagesBucket());
    }

    /**
     * The JWT token reuse period is read from the OCR properties, so it is filled here together
     * with the OCR polling settings.
     */
    private void fillOcrProperties(OcrProperties ocrProperties, TaskContextConfigurationParameters.Builder builder) {
        builder.ocrApiUrl(ocrProperties.getApiBaseUrl())
               .ocrCompletionPollingTimeoutSeconds(ocrProperties.getCompletionPollingTimeoutSeconds())
               .ocrCompletionPollingIntervalSeconds(ocrProperties.getCompletionPollingIntervalSeconds())
               .jwtTokenReusePeriodMinutes(ocrProperties.getTokenReusePeriodMinutes());
    }

    private void fillWorkspaceProperties(WorkspaceProperties workspaceProperties,
                                         TaskContextConfigurationParameters.Builder builder) {
        builder.workspaceApiInternalUrl(workspaceProperties.getWorkspaceApiInternalUrl());
    }
}
