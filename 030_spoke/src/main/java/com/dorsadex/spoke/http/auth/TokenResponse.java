/*
 * Models only the access token; getAccess_token returns null until the field is filled.
 */
package com.dorsadex.spoke.http.auth;

import org.apiguardian.api.API;

/**
 * Answer of a Keycloak token request; the field keeps Keycloak's JSON name.
 */
@API(status = API.Status.INTERNAL)
public class TokenResponse {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
