/*
 * Posts a plugin execution log as a JSON body through the REST template from getRestTemplate().
 * The response is typed as Void and dropped, so the method only returns after the exchange
 * completes.
 */
package com.zallero.crowdcontrol.dorsatix.web.plugin;

import com.zallero.crowdcontrol.dorsatix.BotPluginsExecutionLogDTO;
import com.zallero.crowdcontrol.dorsatix.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.dorsatix.web.IPluginRecordingServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.dorsatix.web.model.RestRequestExchangeModel;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * Posts plugin execution records as JSON to the platform.
 */
public class PluginRecordingServiceClient extends DorsaDexRestServiceProvider implements IPluginRecordingServiceClient {

    private static final String PLUGIN_RECORDING_URL = "/internal-api/v1/bot-plugins/execution-log";

    public PluginRecordingServiceClient(WebServiceConnectionProperties connectionProperties) {
        this.connectionProperties = connectionProperties;
    }

    @Override
    public void sendPluginExecutionData(BotPluginsExecutionLogDTO executionLog) {
        // The model sets no accept type, so no Accept header is added for this call, and the Void
        // reference reads no body into an object.
        getRestTemplate().exchange(RestRequestExchangeModel.newBuilder()
                .serviceUrl(PLUGIN_RECORDING_URL)
                .method(HttpMethod.POST)
                .entity(executionLog)
                .contentType(MediaType.APPLICATION_JSON)
                .responseType(new ParameterizedTypeReference<Void>() {
                })
                .build());
    }
}
