/*
 * Holds the login endpoint and account for the form-based CSRF login, and checks that they are
 * present when built; create reads all three from the environment configuration.
 */
package com.dorsadex.spoke.http.auth;

import com.dorsadex.spoke.http.EnvironmentConfiguration;

import java.util.Objects;

import org.apache.commons.lang3.ObjectUtils;
import org.apiguardian.api.API;

@API(status = API.Status.INTERNAL, since = "2.0.1")
public class ControlTowerCredentials {

    private final String authenticationEndpoint;
    private final String username;
    private final String password;

    public static ControlTowerCredentials create(EnvironmentConfiguration environmentConfiguration) {
        return new ControlTowerCredentials(
                environmentConfiguration.getControlTowerAuthenticationEndpoint(),
                environmentConfiguration.getControlTowerUsername(),
                environmentConfiguration.getControlTowerPassword()
        );
    }

    public ControlTowerCredentials(String authenticationEndpoint, String username, String password) {
        // The endpoint must be neither null nor empty because it serves as both the login URL and
        // the prefix that exempts requests from authentication. The username and password need
        // only be non-null.
        this.authenticationEndpoint = ObjectUtils.requireNonEmpty(authenticationEndpoint, "Authentication endpoint should not be empty");
        this.username = Objects.requireNonNull(username);
        this.password = Objects.requireNonNull(password);
    }

    public String getAuthenticationEndpoint() {
        return authenticationEndpoint;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
