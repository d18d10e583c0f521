/*
 * Unchecked error that subclasses raise when a login response reports failure.
 */
package com.dorsadex.spoke.http.auth;

import org.apiguardian.api.API;

@API(status = API.Status.INTERNAL, since = "2.0.4")
public class AuthenticatorException extends RuntimeException {
    public AuthenticatorException(String message) {
        super(message);
    }
}
