/*
 * Logs into a form-based endpoint with a username and password. The CSRF header name and token it
 * gets back are the credentials added to every other request. On top of the base flow, a 403 whose
 * body says no CSRF token was found triggers one fresh login and one retry.
 */
package com.dorsadex.spoke.http.auth;

import java.io.IOException;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@API(status = API.Status.INTERNAL, since = "2.0.0")
public class ControlTowerAuthenticator extends AbstractAuthenticator<LoginResponse> {

    private static final Logger logger = LoggerFactory.getLogger(ControlTowerAuthenticator.class);

    private final ControlTowerCredentials credentials;

    public ControlTowerAuthenticator(OkHttpClient loginClient, ControlTowerCredentials credentials) {
        super(Objects.requireNonNull(loginClient), LoginResponse.class);
        this.credentials = credentials;
    }

    @Override
    protected Request createAuthenticationRequest() {
        return new Request.Builder()
                .url(credentials.getAuthenticationEndpoint())
                .post(new FormBody.Builder()
                        .add("j_username", credentials.getUsername())
                        .add("j_password", credentials.getPassword())
                        .build())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();
    }

    @Override
    protected void checkAuthenticationResponse(LoginResponse response) {
        // A 2xx login can still report failure in its body; that case raises
        // AuthenticatorException instead of returning empty.
        if (response.isSuccess()) {
            logger.trace("Login successful");
        } else {
            throw new AuthenticatorException(String.format("Unsuccessful login attempt: %s", response.getError()));
        }
    }

    @Override
    protected boolean requestNeedsAuthHeaders(Request request) {
        // Any URL starting with the login endpoint string, including the login call itself, passes
        // through without a CSRF header.
        return !request.url().toString().startsWith(credentials.getAuthenticationEndpoint());
    }

    @Override
    protected boolean requestHasCorrectAuthHeaders(LoginResponse presentAuthResponse, Request request) {
        // Matches when any value of the header named by the login response equals the current
        // token.
        for (String headerValue : request.headers(presentAuthResponse.getCsrfHeaderName())) {
            if (headerValue.equals(presentAuthResponse.getCsrfToken())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void modifyRequestWithAuthHeaders(LoginResponse presentAuthResponse, Request.Builder builder) {
        // header() replaces every existing value under that name, so a stale token is overwritten.
        builder.header(presentAuthResponse.getCsrfHeaderName(), presentAuthResponse.getCsrfToken());
    }

    @Override
    protected Response onResponse(Chain chain, Response response) throws IOException {
        if (response.code() == 403) {
            try {
                ErrorResponse errorResponse;
                try {
                    // peekBody copies up to 1 MiB without consuming the body, so the original
                    // response stays readable if returned. A body that cannot be parsed is treated
                    // as an unrelated 403.
                    errorResponse = deserializeResponseBody(response.peekBody(1024 * 1024), ErrorResponse.class);
                } catch (RuntimeException e) {
                    return response;
                }
                if (errorResponse != null && errorResponse.message() != null
                        && errorResponse.message().contains("Could not verify the provided CSRF token because no token was found to compare")) {
                    logger.trace("CSRF token probably expired");
                    Request request = authenticateAndModifyRequest(response);
                    if (request == null) {
                        // re-authentication failed, keep the original response
                        return response;
                    }
                    // The first response is closed so its connection is released; the single
                    // retry's result is returned without another check.
                    response.close();
                    return chain.proceed(request);
                }
            } catch (IllegalStateException ignored) {
            }
        }
        return response;
    }
}
