/*
 * Holds JWT signing secrets, issuer and expiry settings plus an optional application host,
 * injected by Spring from configuration properties and exposed through getters.
 */
package com.dorsadex.worker.ct.dorsatix.properties;

import com.dorsadex.secretmanagement.integration.spring.annotation.Secret;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JWTProperties {

    @Value("${jwt.secret}")
    @Secret
    private String secret;

    @Value("${bot.manager.jwt.secret}")
    @Secret
    private String botManagerSecret;

    /**
     * Expiry in minutes with no default, so a missing or non-integer property stops the bean from
     * being created.
     */
    @Value("${jwt.expiration.minutes}")
    private int expiration;

    @Value("${jwt.issuer}")
    @Secret
    private String issuer;

    /**
     * The #{null} default leaves this null when the property is absent, so callers must handle
     * null.
     */
    @Value("${pm.application.host:#{null}}")
    private String pmApplicationHost;

    public String getSecret() {
        return secret;
    }

    public int getExpiration() {
        return expiration;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getPmApplicationHost() {
        return pmApplicationHost;
    }


    public String getBotManagerSecret() {
        return botManagerSecret;
    }

    public void setBotManagerSecret(String botManagerSecret) {
        this.botManagerSecret = botManagerSecret;
    }
}
