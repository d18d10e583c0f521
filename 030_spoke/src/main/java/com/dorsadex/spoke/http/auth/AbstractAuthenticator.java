/*
 * Adds login-based authentication to OkHttp calls in two ways at once. As an application
 * interceptor it logs in before the first request that needs credentials and stamps the cached
 * login result onto each such request. As an OkHttp Authenticator it logs in again when a response
 * comes back as a challenge, then retries. attachTo must register the instance on the client
 * builder for either path to run. Both paths share the cached result in authResponse, and every
 * login call replaces it; subclasses supply the login request, its validation and how credentials
 * are read from and written to requests.
 */
package com.dorsadex.spoke.http.auth;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.util.Optional;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Intercepts any requests and provides authentication when needed
 */
@API(status = API.Status.INTERNAL, since = "2.0.0")
public abstract class AbstractAuthenticator<T> implements Authenticator, Interceptor {

    private static final Logger logger = LoggerFactory.getLogger(AbstractAuthenticator.class);

    protected final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    protected final OkHttpClient client;
    protected final Class<T> authResponseClass;

    /**
     * Result of the most recent login call. It is empty before the first call and after a failed
     * one, which makes the next intercepted request try again.
     */
    protected Optional<T> authResponse = Optional.empty();

    /**
     * The login call itself goes through client, and its body is parsed into authResponseClass.
     */
    public AbstractAuthenticator(OkHttpClient client, Class<T> authResponseClass) {
        this.client = client;
        this.authResponseClass = authResponseClass;
    }

    protected abstract Request createAuthenticationRequest();

    protected abstract void checkAuthenticationResponse(T response) throws AuthenticatorException;

    protected abstract boolean  requestNeedsAuthHeaders(Request request);

    protected abstract boolean requestHasCorrectAuthHeaders(T presentAuthResponse, Request request);

    protected abstract void modifyRequestWithAuthHeaders(T presentAuthResponse, Request.Builder builder);

    public OkHttpClient getClient() {
        return client;
    }

    public void attachTo(OkHttpClient.Builder clientBuilder) {
        clientBuilder.authenticator(this);
        clientBuilder.addInterceptor(this);
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // OkHttp calls this after a challenge response. Returning null makes OkHttp stop and hand
        // the challenge response to the caller.
        return authenticateAndModifyRequest(response);
    }

    protected Request authenticateAndModifyRequest(Response response) throws IOException {
        // Always logs in afresh, replacing the cached result even when it was still set, then
        // rebuilds the challenged request with the new credentials.
        authResponse = callForAuthentication();
        return authResponse.map(auth -> {
                    logger.trace("Retrying request");
                    Request.Builder builder = response.request().newBuilder();
                    modifyRequestWithAuthHeaders(auth, builder);
                    return builder.build();
                })
                .orElseGet(() -> {
                    logger.trace("Giving up");
                    return null;
                });
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (requestNeedsAuthHeaders(request)) {
            logger.trace("Intercepted request to {}", request.url());
            // Logs in up front only once; after that the cached result is reused until a challenge
            // refreshes it.
            if (authResponse.isEmpty()) {
                logger.trace("Preemptive authentication call");
                authResponse = callForAuthentication();
            }
            Response response = chain.proceed(
                    authResponse.map(auth -> {
                                logger.trace("Modifying intercepted request");
                                Request.Builder builder = request.newBuilder();
                                // A request that already carries the current credentials is passed
                                // on as is.
                                if (!requestHasCorrectAuthHeaders(auth, request)) {
                                    modifyRequestWithAuthHeaders(auth, builder);
                                }
                                return builder.build();
                            })
                            .orElseGet(() -> {
                                logger.trace("Sending original request");
                                return request;
                            })
            );
            // Subclass hook that may inspect the response and retry through the same chain.
            return onResponse(chain, response);
        } else {
            logger.trace("Bypassed request to {}", request.url());
            return chain.proceed(request);
        }
    }

    /**
     * Default passes the response through unchanged.
     */
    protected Response onResponse(Chain chain, Response response) throws IOException {
        return response;
    }

    protected Optional<T> callForAuthentication() throws IOException {
        Request authenticationRequest = createAuthenticationRequest();

        logger.trace("Performing authentication call to {}", authenticationRequest.url());
        Response response = client.newCall(authenticationRequest).execute();
        logger.trace("Received response");

        // A non-2xx login response yields empty rather than an exception, and its body is closed
        // because it is never read.
        if (!response.isSuccessful()) {
            logger.warn("Unsuccessful login attempt: {}", response);
            response.close();
            return Optional.empty();
        }

        T responseBody = deserializeResponseBody(response.body(), authResponseClass);
        // May throw AuthenticatorException, which then propagates out of intercept or authenticate
        // instead of returning empty.
        checkAuthenticationResponse(responseBody);

        return Optional.of(responseBody);
    }

    protected <U> U deserializeResponseBody(ResponseBody response, Class<U> bodyClass) {
        // Closing the reader after parsing also releases the response body.
        try (Reader contentStream = response.charStream()) {
            return gson.fromJson(contentStream, bodyClass);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read response body", e);
        }
    }
}
