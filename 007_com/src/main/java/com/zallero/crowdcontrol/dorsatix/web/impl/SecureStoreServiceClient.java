/*
 * Calls a remote secrets-vault REST service with form-encoded POST requests, using the rest
 * template inherited from DorsaDexRestServiceProvider and the connection properties given to the
 * constructor. getEntry reads one entry as JSON into a SecureEntryDTO. Save, update, reset and
 * delete all go through executeRequest, which looks up the path for an operation key in ENDPOINTS
 * and expects a Boolean body. The alias is always sent, while key and value are sent only when
 * non-empty. HTTP status errors are logged and rethrown, as SecretsVaultException for reads and
 * PluginException for the other operations.
 */
package com.zallero.crowdcontrol.dorsatix.web.impl;

import com.zallero.crowdcontrol.dorsatix.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.dorsatix.web.ISecureStoreServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.dorsatix.web.model.RestRequestExchangeModel;
import com.dorsadex.bot.exception.SecretsVaultException;
import com.dorsadex.bot.service.SecureEntryDTO;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.HttpStatusCodeException;
import org.dorsatix.exception.PluginException;

public class SecureStoreServiceClient extends DorsaDexRestServiceProvider implements ISecureStoreServiceClient {

    private static final Logger logger = LoggerFactory.getLogger(SecureStoreServiceClient.class);

    private static final String SECURE_STORE_SERVICE_URL = "/internal-api/v1/secrets-vault";
    private static final String SECURE_STORE_GET_REST_KEY = "get";
    private static final String SECURE_STORE_SAVE_REST_KEY = "save";
    private static final String SECURE_STORE_UPDATE_REST_KEY = "update";
    private static final String SECURE_STORE_RESET_REST_KEY = "reset";
    private static final String SECURE_STORE_DELETE_REST_KEY = "delete";

    private static final String ALIAS_NAME = "alias";
    private static final String KEY_NAME = "key";
    private static final String VALUE_NAME = "value";

    /**
     * Maps each operation key to its path below SECURE_STORE_SERVICE_URL; for example, "update"
     * resolves to /internal-api/v1/secrets-vault/entry/update. The static block fills it once, and
     * the shown code only reads it afterwards.
     */
    private static final Map<String, String> ENDPOINTS = new HashMap<>();

    static {
        ENDPOINTS.put(SECURE_STORE_GET_REST_KEY, "/entry");
        ENDPOINTS.put(SECURE_STORE_SAVE_REST_KEY, "/entry/put");
        ENDPOINTS.put(SECURE_STORE_UPDATE_REST_KEY, "/entry/update");
        ENDPOINTS.put(SECURE_STORE_RESET_REST_KEY, "/entry/reset");
        ENDPOINTS.put(SECURE_STORE_DELETE_REST_KEY, "/entry/delete");
    }

    public SecureStoreServiceClient(WebServiceConnectionProperties connectionProperties) {
        // Assigns the field inherited from DorsaDexRestServiceProvider rather than a field of this
        // class.
        this.connectionProperties = connectionProperties;
    }

    @Override
    public SecureEntryDTO getEntry(String alias) {
        try {
            // Only the alias is posted, and the JSON reply is mapped to SecureEntryDTO through the
            // anonymous type reference.
            ResponseEntity<SecureEntryDTO> resp = getRestTemplate().exchange(RestRequestExchangeModel.newBuilder()
                    .serviceUrl(SECURE_STORE_SERVICE_URL + ENDPOINTS.get(SECURE_STORE_GET_REST_KEY))
                    .method(HttpMethod.POST)
                    .entity(getDefaultParamMap(alias))
                    .contentType(MediaType.APPLICATION_FORM_URLENCODED)
                    .acceptType(MediaType.APPLICATION_JSON)
                    .responseType(new ParameterizedTypeReference<SecureEntryDTO>() {
                    })
                    .build());
            logger.debug("Task SecureStore plugin response: {}", resp.getBody());
            return resp.getBody();
        } catch (HttpStatusCodeException e) {
            logger.debug("Task SecureStore plugin response: {}", e.getResponseBodyAsString(), e);
            // Appends the service's error body to the message so the caller sees the remote
            // reason.
            throw new SecretsVaultException("Failed to get secure store. " + e.getResponseBodyAsString());
        }

    }

    @Override
    public boolean saveEntry(String alias, String key, String value) {
        return executeRequest(SECURE_STORE_SAVE_REST_KEY, alias, key, value);
    }

    @Override
    public boolean updateEntry(String alias, String key, String value) {
        return executeRequest(SECURE_STORE_UPDATE_REST_KEY, alias, key, value);
    }

    @Override
    public boolean resetEntry(String alias) {
        // Reset and delete need only the alias; getDefaultParamMap drops the null key and value,
        // so alias is the only form field posted.
        return executeRequest(SECURE_STORE_RESET_REST_KEY, alias, null, null);
    }

    @Override
    public boolean deleteEntry(String alias) {
        return executeRequest(SECURE_STORE_DELETE_REST_KEY, alias, null, null);
    }

    private boolean executeRequest(String endpointKey, String alias, String key, String value) {
        MultiValueMap<String, String> params = getDefaultParamMap(alias, key, value);
        // Callers pass one of the save, update, reset or delete constants, each of which has an
        // entry in ENDPOINTS.
        String restPath = ENDPOINTS.get(endpointKey);
        try {
            ResponseEntity<Boolean> resp = getRestTemplate().exchange(RestRequestExchangeModel.newBuilder()
                    .serviceUrl(SECURE_STORE_SERVICE_URL + restPath)
                    .method(HttpMethod.POST)
                    .entity(params)
                    .contentType(MediaType.APPLICATION_FORM_URLENCODED)
                    .acceptType(MediaType.APPLICATION_JSON)
                    .responseType(new ParameterizedTypeReference<Boolean>() {
                    })
                    .build());
            logger.debug("Task {} SecureStore plugin response: {}", endpointKey, resp.getBody());
            // The Boolean body returned by the service becomes the method's success flag.
            return resp.getBody();
        } catch (HttpStatusCodeException e) {
            logger.debug("Task {} SecureStore plugin response: {}", endpointKey, e.getResponseBodyAsString(), e);
            // The operation key names the action in the message; for example, a failed delete
            // gives "Failed to delete secure store. " followed by the service's error body.
            throw new PluginException(String.format("Failed to %s secure store. %s",
                    endpointKey, e.getResponseBodyAsString()));
        }
    }

    private static MultiValueMap<String, String> getDefaultParamMap(String alias) {
        // LinkedMultiValueMap keeps insertion order, so alias is always the first form field,
        // followed by key and value when present.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add(ALIAS_NAME, alias);
        return params;
    }

    private static MultiValueMap<String, String> getDefaultParamMap(String alias, String key, String value) {
        MultiValueMap<String, String> params = getDefaultParamMap(alias);
        // StringUtils.isEmpty treats null and "" alike, so an empty key or value is omitted rather
        // than posted as a blank field.
        if (!StringUtils.isEmpty(key)) {
            params.add(KEY_NAME, key);
        }
        if (!StringUtils.isEmpty(value)) {
            params.add(VALUE_NAME, value);
        }
        return params;
    }
}
