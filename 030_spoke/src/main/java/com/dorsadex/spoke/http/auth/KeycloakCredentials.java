/*
 * Builds the form fields of a Keycloak token request through chained setters; each setter stores
 * one field in a map and returns this. The two factories fill the realm, client id and account
 * from the environment configuration. They differ in which client id they use, and the control
 * tower variant also sends a client secret.
 */
package com.dorsadex.spoke.http.auth;

import com.dorsadex.spoke.http.EnvironmentConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.apiguardian.api.API;

@API(status = API.Status.INTERNAL, since = "2.0.0")
public class KeycloakCredentials {

    private String realm = "";
    /**
     * getBody hands this map out directly and KeycloakAuthenticator keeps it, so fields set after
     * the authenticator is built still reach later token requests.
     */
    private final Map<String, String> body = new HashMap<>();

    public static KeycloakCredentials forAdminClient(EnvironmentConfiguration environmentConfiguration) {
        return new KeycloakCredentials()
                .realm(environmentConfiguration.getKeycloakRealm())
                .clientId(environmentConfiguration.getKeycloakAdminClient())
                .username(environmentConfiguration.getControlTowerUsername())
                .password(environmentConfiguration.getControlTowerPassword());
    }

    public static KeycloakCredentials forControlTowerClient(String clientSecret, EnvironmentConfiguration environmentConfiguration) {
        return new KeycloakCredentials()
                .realm(environmentConfiguration.getKeycloakRealm())
                .clientId(environmentConfiguration.getKeycloakControlTowerClient())
                .username(environmentConfiguration.getControlTowerUsername())
                .password(environmentConfiguration.getControlTowerPassword())
                .clientSecret(clientSecret);
    }

    public KeycloakCredentials() {
        // Defaults to the password grant; grantType replaces it because each key holds one value.
        body.put("grant_type", "password");
    }

    public String getRealm() {
        return realm;
    }

    public Map<String, String> getBody() {
        return body;
    }

    /**
     * The realm goes only into the token URL, not into the form body.
     */
    public KeycloakCredentials realm(String realm) {
        this.realm = realm;
        return this;
    }

    public KeycloakCredentials grantType(String grantType) {
        body.put("grant_type", grantType);
        return this;
    }

    public KeycloakCredentials clientId(String clientId) {
        body.put("client_id", clientId);
        return this;
    }

    public KeycloakCredentials clientSecret(String clientSecret) {
        body.put("client_secret", clientSecret);
        return this;
    }

    public KeycloakCredentials username(String username) {
        body.put("username", username);
        return this;
    }

    public KeycloakCredentials password(String password) {
        body.put("password", password);
        return this;
    }

    /**
     * Adds any field, or overwrites one of the named fields when the key matches.
     */
    public KeycloakCredentials data(String key, String value) {
        body.put(key, value);
        return this;
    }
}
