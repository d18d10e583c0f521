/*
 * Holds the timeouts and an optional HTTP logger shared by OkHttp clients, and copies them onto a
 * client builder through applyTo. Settings come either from configuration keys parsed from text or
 * straight from constructor arguments. The constructor without logging levels leaves the logger
 * empty, so no logging interceptor is added. Every applyTo call also installs a fresh cookie jar
 * that accepts all cookies.
 */
package com.dorsadex.spoke.http;

import com.dorsadex.spoke.configuration.ConfigurationProvider;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.time.Duration;
import java.util.Optional;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apiguardian.api.API;
import org.slf4j.event.Level;

/**
 * Common configuration settings used between multiple HTTP clients.
 *
 * @since 2.0.1
 */
@API(status = API.Status.INTERNAL, since = "2.0.1")
public class HttpConfiguration {

    /**
     * Timeout values are ISO-8601 duration text as read by Duration.parse, e.g. PT30S for 30
     * seconds.
     */
    public static final String HTTP_TIMEOUT_READ = "http.timeout.read";
    public static final String HTTP_TIMEOUT_WRITE = "http.timeout.write";
    public static final String HTTP_TIMEOUT_CALL = "http.timeout.call";
    public static final String HTTP_TIMEOUT_CONNECT = "http.timeout.connect";

    /**
     * Takes the name of an SLF4J level such as INFO and defaults to DEBUG.
     */
    public static final String HTTP_LOGGING_LEVEL = "http.logging.level";

    /**
     * Takes the name of an HttpLoggingInterceptor level such as HEADERS and defaults to BASIC.
     */
    public static final String HTTP_LOGGING_INTERCEPTOR_LEVEL = "http.logging.interceptor-level";

    private final Optional<HttpLogger> httpLogger;

    private final Duration readTimeout;
    private final Duration writeTimeout;
    private final Duration callTimeout;
    private final Duration connectTimeout;

    public HttpConfiguration(ConfigurationProvider configuration) {
        // Enum.valueOf is case-sensitive and throws IllegalArgumentException on an unknown name,
        // so a misspelled level fails construction.
        var httpLoggingLevel = Level.valueOf(configuration.getValue(HTTP_LOGGING_LEVEL).orElseGet(Level.DEBUG::name));
        var interceptorLevel = HttpLoggingInterceptor.Level.valueOf(
                configuration.getValue(HTTP_LOGGING_INTERCEPTOR_LEVEL).orElseGet(HttpLoggingInterceptor.Level.BASIC::name));
        this.httpLogger = Optional.of(new HttpLogger(interceptorLevel, httpLoggingLevel));

        // Read, write and call timeouts default to zero, which OkHttp treats as no timeout, while
        // connect defaults to 60 seconds. Text that Duration.parse cannot read throws
        // DateTimeParseException.
        this.readTimeout = configuration.getValue(HTTP_TIMEOUT_READ).map(Duration::parse).orElse(Duration.ZERO);
        this.writeTimeout = configuration.getValue(HTTP_TIMEOUT_WRITE).map(Duration::parse).orElse(Duration.ZERO);
        this.callTimeout = configuration.getValue(HTTP_TIMEOUT_CALL).map(Duration::parse).orElse(Duration.ZERO);
        this.connectTimeout = configuration.getValue(HTTP_TIMEOUT_CONNECT).map(Duration::parse).orElse(Duration.ofSeconds(60));
    }

    public HttpConfiguration(
            Level httpLoggingLevel, HttpLoggingInterceptor.Level interceptorLevel,
            Duration readTimeout, Duration writeTimeout,
            Duration callTimeout, Duration connectTimeout
    ) {
        this.httpLogger = Optional.of(new HttpLogger(interceptorLevel, httpLoggingLevel));
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.callTimeout = callTimeout;
        this.connectTimeout = connectTimeout;
    }

    public HttpConfiguration(
            Duration readTimeout, Duration writeTimeout,
            Duration callTimeout, Duration connectTimeout
    ) {
        // Without a logger, applyTo adds no network interceptor.
        this.httpLogger = Optional.empty();
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.callTimeout = callTimeout;
        this.connectTimeout = connectTimeout;
    }

    public Optional<HttpLogger> getHttpLogger() {
        return httpLogger;
    }

    public Duration getReadTimeout() {
        return readTimeout;
    }

    public Duration getWriteTimeout() {
        return writeTimeout;
    }

    public Duration getCallTimeout() {
        return callTimeout;
    }

    public Duration getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Applies HTTP configuration to the provided client builder.
     *
     * @param builder a builder for the client to configure
     * @return the same builder, but with applied configuration
     */
    public OkHttpClient.Builder applyTo(final OkHttpClient.Builder builder) {
        // Mutates the given builder in place and returns that same builder for chaining.
        builder.readTimeout(readTimeout)
                .writeTimeout(writeTimeout)
                .callTimeout(callTimeout)
                .connectTimeout(connectTimeout)
                .cookieJar(createCookieJar());
        // HTTP logging is managed by a network interceptor to have requests captured as late as possible.
        httpLogger.ifPresent(builder::addNetworkInterceptor);
        return builder;
    }

    /**
     * Creates the cookie jar used in HTTP client configuration.
     *
     * @return a cookie jar to use in client configuration
     */
    public static JavaNetCookieJar createCookieJar() {
        // A new CookieManager is made on each call, so builders configured by separate applyTo
        // calls do not share cookies. ACCEPT_ALL stores cookies from any host.
        var cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return new JavaNetCookieJar(cookieManager);
    }
}
