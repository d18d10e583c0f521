package com.dorsadex.util.jwt;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.algorithms.Algorithm;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

/**
 * Issues HMAC-SHA256 signed tokens bots present to platform services: issuer, subject, tenant and
 * an expiry the configured number of minutes ahead.
 */
public class JwtService {
    public static final String TENANT_CLAIM = "tenantId";

    private int expiration;
    private String issuer;
    private String secret;
    private TenantIdProvider tenantIdProvider;

    public String generateToken(String subject) {
        Instant now = Instant.now();
        JWTCreator.Builder token = JWT.create()
                .withIssuer(issuer)
                .withSubject(subject)
                .withIssuedAt(now)
                .withExpiresAt(now.plus(expiration, ChronoUnit.MINUTES));
        if (tenantIdProvider != null && tenantIdProvider.getTenantId() != null) {
            token.withClaim(TENANT_CLAIM, tenantIdProvider.getTenantId());
        }
        return token.sign(Algorithm.HMAC256(secret));
    }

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
