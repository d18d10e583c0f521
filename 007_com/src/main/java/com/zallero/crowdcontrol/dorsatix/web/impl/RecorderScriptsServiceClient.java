/*
 * Fetches one recorder script with a GET through the REST template from getRestTemplate(). The
 * uuid is appended to the endpoint path and the reply is requested as JSON. Only the body,
 * converted into a RecorderScriptDTO, is returned.
 */
package com.zallero.crowdcontrol.dorsatix.web.impl;

import com.zallero.crowdcontrol.dorsatix.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.dorsatix.web.IRecorderScriptsServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.dorsatix.web.dto.RecorderScriptDTO;
import com.zallero.crowdcontrol.dorsatix.web.model.RestRequestExchangeModel;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * Fetches recorder scripts by uuid.
 */
public class RecorderScriptsServiceClient extends DorsaDexRestServiceProvider implements IRecorderScriptsServiceClient {

    /**
     * The trailing slash makes the uuid the last path segment: uuid "abc" gives
     * "/internal-api/v1/recorder-scripts/abc".
     */
    private static final String RECORDER_SCRIPTS_URL = "/internal-api/v1/recorder-scripts/";

    public RecorderScriptsServiceClient(WebServiceConnectionProperties connectionProperties) {
        this.connectionProperties = connectionProperties;
    }

    @Override
    public RecorderScriptDTO getRecorderScript(String uuid) {
        // The anonymous ParameterizedTypeReference subclass keeps the DTO type at runtime;
        // getBody() returns null when the reply has no body.
        return getRestTemplate().exchange(RestRequestExchangeModel.newBuilder()
                .serviceUrl(RECORDER_SCRIPTS_URL + uuid)
                .method(HttpMethod.GET)
                .acceptType(MediaType.APPLICATION_JSON)
                .responseType(new ParameterizedTypeReference<RecorderScriptDTO>() {
                })
                .build()).getBody();
    }
}
