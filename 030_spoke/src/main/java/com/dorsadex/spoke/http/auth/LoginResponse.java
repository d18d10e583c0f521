/*
 * Read-only view of the login answer with getters only, so unset fields read as false and null.
 * csrfHeaderName and csrfToken form one header name and its value.
 */
package com.dorsadex.spoke.http.auth;

import org.apiguardian.api.API;

/**
 * Answer of the Control Tower form login: whether it succeeded, its error, and the CSRF header
 * that later requests carry.
 */
@API(status = API.Status.INTERNAL)
public class LoginResponse {
    private boolean success;
    private String error;
    private String csrfHeaderName;
    private String csrfToken;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getCsrfHeaderName() {
        return csrfHeaderName;
    }

    public String getCsrfToken() {
        return csrfToken;
    }
}
