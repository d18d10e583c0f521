/*
 * Settings for reaching one mailbox over Exchange Web Services, built with a fluent Builder. Each
 * with method sets a field and returns the same builder. build copies whatever the builder holds
 * at that moment into an immutable object. Only getHost is computed when called; every other
 * getter returns the copied value.
 */
package com.dorsadex.dw.mail.ews;

import com.dorsadex.dw.mail.util.RetryStrategy;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

/**
 * How to reach one mailbox through Exchange Web Services. The system property dw.mail.ews.url,
 * when set, replaces the configured host URL, so a test can point every client at a server on
 * this machine.
 */
public class EwsEmailClientConfiguration {

    /**
     * Looked up on every getHost call, so setting or clearing the property affects clients that
     * were already built.
     */
    public static final String URL_PROPERTY = "dw.mail.ews.url";

    private final String host;
    private final String mailbox;
    private final String username;
    private final String password;
    private final ExchangeVersion exchangeVersion;
    private final RetryStrategy retryStrategy;

    private EwsEmailClientConfiguration(Builder builder) {
        this.host = builder.host;
        this.mailbox = builder.mailbox;
        this.username = builder.username;
        this.password = builder.password;
        this.exchangeVersion = builder.exchangeVersion;
        this.retryStrategy = builder.retryStrategy;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getHost() {
        // When the property is unset, this returns the builder's host, which is null if withHost
        // was never called.
        return System.getProperty(URL_PROPERTY, host);
    }

    public String getMailbox() {
        return mailbox;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public ExchangeVersion getExchangeVersion() {
        return exchangeVersion;
    }

    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    public static class Builder {

        private String host;
        private String mailbox;
        private String username;
        private String password;
        /**
         * Used when withExchangeVersion is not called; passing null replaces it with null.
         */
        private ExchangeVersion exchangeVersion = ExchangeVersion.Exchange2010_SP2;
        /**
         * One attempt and no retry, because RetryStrategy runs max(1, maxRetries) tries and sleeps
         * only between them.
         */
        private RetryStrategy retryStrategy = new RetryStrategy(1);

        public Builder withHost(String host) {
            this.host = host;
            return this;
        }

        public Builder withMailbox(String mailbox) {
            this.mailbox = mailbox;
            return this;
        }

        public Builder withBasicAuth(String username, String password) {
            this.username = username;
            this.password = password;
            return this;
        }

        public Builder withExchangeVersion(ExchangeVersion exchangeVersion) {
            this.exchangeVersion = exchangeVersion;
            return this;
        }

        public Builder withRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        /**
         * No field is checked here, and the builder can be reused, since the constructor only
         * copies its values.
         */
        public EwsEmailClientConfiguration build() {
            return new EwsEmailClientConfiguration(this);
        }
    }
}
