/*
 * Immutable, serializable carrier of a user name and password with an optional tenant id. Every
 * field is fixed at construction.
 */
package com.dorsadex.utils.security;

import java.io.Serializable;

/**
 * User name and password, optionally of a tenant.
 */
public class Credentials implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String tenantId;
    private final String username;
    private final String password;

    /**
     * The two-argument form leaves the tenant id null.
     */
    public Credentials(String username, String password) {
        this(null, username, password);
    }

    public Credentials(String tenantId, String username, String password) {
        this.tenantId = tenantId;
        this.username = username;
        this.password = password;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // The password is left out, so logging or printing the object never shows it.
        return "Credentials{tenantId='" + tenantId + "', username='" + username + "'}";
    }
}
