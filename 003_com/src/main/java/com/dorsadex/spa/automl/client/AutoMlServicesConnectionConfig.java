/*
 * Immutable connection settings for the AutoML client, made only through a Builder obtained from
 * one of the two static factories. The factory fixes the endpoint and the credentials. The builder
 * then adjusts retries (default 2) and timeouts (default 0) before build copies every value into
 * the config. HttpAutoMlServicesClient reads the connect timeout once, when it builds its
 * HttpClient, and reads the other values on each request.
 */
package com.dorsadex.spa.automl.client;

/**
 * Where the AutoML services are and how to call them.
 */
public class AutoMlServicesConnectionConfig {

    /**
     * Two retries means up to three attempts in all, since the client's loop runs from 0 through
     * retries inclusive.
     */
    private static final int DEFAULT_RETRIES = 2;

    private final String endpoint;
    private final String username;
    private final String password;
    private final int retries;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;

    private AutoMlServicesConnectionConfig(Builder builder) {
        this.endpoint = builder.endpoint;
        this.username = builder.username;
        this.password = builder.password;
        this.retries = builder.retries;
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
    }

    public static Builder withoutAuthentication(String endpoint) {
        // With a null username the client sends no Authorization header.
        return new Builder(endpoint, null, null);
    }

    public static Builder withBasicAuthentication(String endpoint, String username, String password) {
        // The client sends these as HTTP Basic credentials; a null password is sent as empty text
        // after the colon.
        return new Builder(endpoint, username, password);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getRetries() {
        return retries;
    }

    /**
     * 0 means no limit.
     */
    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    /**
     * 0 means no limit.
     */
    public int getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

    public static class Builder {
        private final String endpoint;
        private final String username;
        private final String password;
        private int retries = DEFAULT_RETRIES;
        /**
         * Timeouts left unset stay 0, and the client applies only positive values, so 0 or a
         * negative value leaves that timeout off.
         */
        private int connectTimeoutMillis;
        private int readTimeoutMillis;

        private Builder(String endpoint, String username, String password) {
            this.endpoint = endpoint;
            this.username = username;
            this.password = password;
        }

        /**
         * A call that cannot reach the service is not repeated.
         */
        public Builder withoutRetry() {
            this.retries = 0;
            return this;
        }

        public Builder withTimeout(int connectTimeoutMillis, int readTimeoutMillis) {
            this.connectTimeoutMillis = connectTimeoutMillis;
            this.readTimeoutMillis = readTimeoutMillis;
            return this;
        }

        public AutoMlServicesConnectionConfig build() {
            // Each build makes a new config from the builder's current values, so one builder can
            // yield several configs.
            return new AutoMlServicesConnectionConfig(this);
        }
    }
}
