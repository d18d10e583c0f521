/*
 * Plain settings holder with four fields filled through setters. It has no getters and no logic of
 * its own, and nothing is validated, so any expiration, including 0 or a negative value, is stored
 * as given.
 */
package com.dorsadex.util.jwt;

/**
 * Token settings the worker configures for bots (scripts get it as "jwtService"): expiry in minutes,
 * issuer, secret and the tenant provider.
 */
public class JwtService {
    private int expiration;
    private String issuer;
    private String secret;
    private TenantIdProvider tenantIdProvider;

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setTenantIdProvider(TenantIdProvider tenantIdProvider) {
        this.tenantIdProvider = tenantIdProvider;
    }
}
