/*
 * Settings holder for GraphEmailClient. The constructor fixes the credentials, mailbox, retry
 * strategy and the saveToSentItems flag, while the two host URLs are read from system properties
 * on each call. Nothing is validated here; a null mailbox or tenant reaches the client's URLs as
 * an empty segment.
 */
package com.dorsadex.dw.mail.graph;

import com.dorsadex.dw.mail.util.RetryStrategy;

/**
 * How to reach one mailbox through Microsoft Graph: the token scope (endpoint, such as
 * https://graph.microsoft.com/.default), the app's client id and secret in the tenant, and the
 * mailbox address. The Graph and sign-in hosts are settings: system properties
 * dw.mail.graph.api-url and dw.mail.graph.login-url, defaulting to Microsoft's.
 */
public class GraphEmailClientConfiguration {

    public static final String API_URL_PROPERTY = "dw.mail.graph.api-url";
    public static final String LOGIN_URL_PROPERTY = "dw.mail.graph.login-url";

    private final String endpoint;
    private final String clientId;
    private final String secret;
    private final String tenantId;
    private final String mailbox;
    private final RetryStrategy retryStrategy;
    private final boolean saveToSentItems;

    public GraphEmailClientConfiguration(String endpoint, String clientId, String secret, String tenantId, String mailbox,
                                         RetryStrategy retryStrategy, boolean saveToSentItems) {
        this.endpoint = endpoint;
        this.clientId = clientId;
        this.secret = secret;
        this.tenantId = tenantId;
        this.mailbox = mailbox;
        this.retryStrategy = retryStrategy;
        this.saveToSentItems = saveToSentItems;
    }

    /**
     * Read on every call, so changing the property redirects the next request; a trailing slash
     * would produce a double slash before /v1.0/users/.
     */
    public String getApiUrl() {
        return System.getProperty(API_URL_PROPERTY, "https://graph.microsoft.com");
    }

    /**
     * The client appends /tenant/oauth2/v2.0/token to this value.
     */
    public String getLoginUrl() {
        return System.getProperty(LOGIN_URL_PROPERTY, "https://login.microsoftonline.com");
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSecret() {
        return secret;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMailbox() {
        return mailbox;
    }

    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    /**
     * Copied into every sendMail request body as saveToSentItems.
     */
    public boolean isSaveToSentItems() {
        return saveToSentItems;
    }
}
