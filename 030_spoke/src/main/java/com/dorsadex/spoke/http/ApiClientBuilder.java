/*
 * Builds the generated ApiClient with an optional base path, optional login credentials, optional
 * HTTP logging, and a Gson adapter for OffsetDateTime. The setters only record options, and
 * build() applies them. build() derives a login client from the ApiClient's default OkHttp client,
 * adding a cookie jar and logging. It then derives a main client from the login client, so both
 * clients share the cookie jar and interceptors, and the main client drops the read, write and
 * call timeouts. With no options set, the credentials stay empty, the logging level stays BASIC,
 * and nothing is logged.
 */
package com.dorsadex.spoke.http;

import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.JSON;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClientBuilder {

    /**
     * An empty value leaves the ApiClient's own default base path in place.
     */
    private Optional<String> apiRoot = Optional.empty();
    private Optional<String> authenticationEndpoint = Optional.empty();
    private String username = "";
    private String password = "";
    private HttpLoggingInterceptor.Level loggingLevel = HttpLoggingInterceptor.Level.BASIC;
    private Optional<Consumer<String>> logger = Optional.empty();

    public ApiClientBuilder apiRoot(String apiRoot) {
        this.apiRoot = Optional.of(apiRoot);
        return this;
    }

    /**
     * A null endpoint, username or password throws NullPointerException here rather than later in
     * build().
     */
    public ApiClientBuilder authentication(String authenticationEndpoint, String username, String password) {
        this.authenticationEndpoint = Optional.of(authenticationEndpoint);
        this.username = Objects.requireNonNull(username);
        this.password = Objects.requireNonNull(password);
        return this;
    }

    /**
     * Keeps the current level, which is BASIC unless a level was set earlier.
     */
    public ApiClientBuilder logging(Consumer<String> logger) {
        this.logger = Optional.of(logger);
        return this;
    }

    public ApiClientBuilder logging(HttpLoggingInterceptor.Level level, Consumer<String> logger) {
        this.loggingLevel = Objects.requireNonNull(level);
        this.logger = Optional.of(logger);
        return this;
    }

    public ApiClient build() {
        ApiClient apiClient = new ApiClient();

        apiRoot.ifPresent(apiClient::setBasePath);

        // Each build() creates a fresh cookie store, so cookies are not shared between built
        // clients.
        OkHttpClient.Builder loginClientBuilder = apiClient.getHttpClient().newBuilder()
            .cookieJar(createCookieJar());

        logger.map(l -> createLoggingInterceptor(l, loggingLevel))
            .ifPresent(loginClientBuilder::addNetworkInterceptor);

        OkHttpClient loginClient = loginClientBuilder.build();

        // Duration.ZERO disables these timeouts in OkHttp, so long calls on the main client are
        // not cut off, while the connect timeout is kept.
        OkHttpClient.Builder mainClientBuilder = loginClient.newBuilder()
            .readTimeout(Duration.ZERO)
            .writeTimeout(Duration.ZERO)
            .callTimeout(Duration.ZERO);

        // The login client was built before this point, so nothing that attachTo adds to the main
        // builder reaches it.
        authenticationEndpoint
            .map(url -> new ControlTowerAuthenticator(loginClient, url, username, password))
            .ifPresent(authenticator -> authenticator.attachTo(mainClientBuilder));

        apiClient.setHttpClient(mainClientBuilder.build());

        JSON json = apiClient.getJSON();
        // Starts from the ApiClient's own Gson builder, so its existing adapters stay and only
        // OffsetDateTime handling is overridden.
        json.setGson(json.createGsonBuilder()
            .registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeTypeAdapter())
            .create());

        return apiClient;
    }

    private static JavaNetCookieJar createCookieJar() {
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL stores cookies from any host, not only the origin server.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return new JavaNetCookieJar(cookieManager);
    }

    private static HttpLoggingInterceptor createLoggingInterceptor(Consumer<String> logger,
            HttpLoggingInterceptor.Level loggingLevel) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger::accept);
        interceptor.setLevel(loggingLevel);
        return interceptor;
    }
}
