/*
 * Fetches an access token from a Keycloak realm's token endpoint using form fields from
 * KeycloakCredentials, then sends it as a Bearer Authorization header on requests.
 */
package com.dorsadex.spoke.http.auth;

import com.dorsadex.spoke.http.HttpConfiguration;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apiguardian.api.API;

@API(status = API.Status.INTERNAL, since = "2.0.0")
public class KeycloakAuthenticator extends AbstractAuthenticator<TokenResponse> {

    private final String authenticationEndpoint;
    private final Map<String, String> body;

    public KeycloakAuthenticator(HttpConfiguration httpConfiguration, String keycloakServer, KeycloakCredentials credentials) {
        // The token call uses its own client, built from the HTTP configuration and separate from
        // the client this authenticator is attached to.
        super(httpConfiguration.applyTo(new OkHttpClient.Builder()).build(), TokenResponse.class);
        // For server S and realm r the endpoint is S/realms/r/protocol/openid-connect/token.
        this.authenticationEndpoint = String.format("%s/realms/%s/protocol/openid-connect/token", keycloakServer, credentials.getRealm());
        this.body = credentials.getBody();
    }

    @Override
    protected boolean requestNeedsAuthHeaders(Request request) {
        // Returns false only for a GET whose full URL equals the token endpoint, ignoring case.
        // Every other request gets the token, including POSTs to that endpoint.
        return !"GET".equalsIgnoreCase(request.method()) || !authenticationEndpoint.equalsIgnoreCase(request.url().toString());
    }

    @Override
    protected boolean requestHasCorrectAuthHeaders(TokenResponse presentAuthResponse, Request request) {
        for (String headerValue : request.headers("Authorization")) {
            if (headerValue.equals("Bearer " + presentAuthResponse.getAccess_token())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Request createAuthenticationRequest() {
        FormBody.Builder formBody = new FormBody.Builder();
        // Every entry of the credentials map becomes a form field, in the map's iteration order.
        body.forEach(formBody::add);
        return new Request.Builder()
                .url(authenticationEndpoint)
                .post(formBody.build())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();
    }

    /**
     * Any 2xx token response is accepted without further checks.
     */
    @Override
    protected void checkAuthenticationResponse(TokenResponse response) throws AuthenticatorException {
    }

    @Override
    protected void modifyRequestWithAuthHeaders(TokenResponse presentAuthResponse, Request.Builder builder) {
        builder.addHeader("Authorization", "Bearer " + presentAuthResponse.getAccess_token());
    }
}
