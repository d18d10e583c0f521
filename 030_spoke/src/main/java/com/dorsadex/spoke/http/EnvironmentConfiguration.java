/*
 * Builds the Control Tower and Keycloak connection settings from a ConfigurationProvider. The
 * constructor creates one UnresolvedProperty per setting. Each is given a list of sources: the
 * namespaced key, then a legacy key or a value built from other keys, and for some a constant. The
 * API root is derived from the URL property, and the authentication endpoint is derived from the
 * API root. No value is read in the constructor; each getter calls resolve when it is invoked.
 */
package com.dorsadex.spoke.http;

import com.dorsadex.spoke.configuration.ConfigurationProvider;
import com.dorsadex.spoke.configuration.resolver.ConfigurationResolver;
import com.dorsadex.spoke.configuration.resolver.UnresolvedProperty;

import org.apiguardian.api.API;

/**
 * The model used to provide access to environment properties.
 *
 * @since 2.0.1
 */
@API(status = API.Status.INTERNAL, since = "2.0.1")
public class EnvironmentConfiguration {

    // Basic environment configuration properties
    public static final String ENVIRONMENT_NAME = "environment.name";
    public static final String ENVIRONMENT_DOMAIN = "environment.domain";

    // Control Tower configuration properties
    public static final String CONTROL_TOWER_URL = "control-tower.url";
    public static final String CONTROL_TOWER_USERNAME = "control-tower.username";
    public static final String CONTROL_TOWER_PASSWORD = "control-tower.password";
    public static final String CONTROL_TOWER_API_ROOT = "control-tower.api.root";
    public static final String CONTROL_TOWER_API_AUTHENTICATION = "control-tower.api.authentication";

    // Keycloak configuration properties
    public static final String KEYCLOAK_URL = "keycloak.url";
    public static final String KEYCLOAK_DORSADEX_REALM = "keycloak.realm";
    public static final String KEYCLOAK_ADMIN_CLIENT = "keycloak.admin-client";
    public static final String KEYCLOAK_CONTROL_TOWER_CLIENT = "keycloak.control-tower-client";

    // Legacy configuration properties
    public static final String CONTROL_TOWER_API_ROOT_LEGACY = "apiRoot";
    /**
     * Older flat key names. Each is passed to the resolver right after the namespaced key for the
     * same Control Tower setting.
     */
    public static final String CONTROL_TOWER_API_AUTHENTICATION_LEGACY = "authenticationEndpoint";
    public static final String CONTROL_TOWER_USERNAME_LEGACY = "username";
    public static final String CONTROL_TOWER_PASSWORD_LEGACY = "password";

    // Default values for configuration properties
    public static final String CONTROL_TOWER_USERNAME_DEFAULT = "dorsadex";
    /**
     * These constants are the last source only for the username and the three Keycloak names. The
     * URLs have no constant and must come from keys.
     */
    public static final String KEYCLOAK_DORSADEX_REALM_DEFAULT = "DorsadexRealm";
    public static final String KEYCLOAK_ADMIN_CLIENT_DEFAULT = "admin-cli";
    public static final String KEYCLOAK_CONTROL_TOWER_CLIENT_DEFAULT = "wf-control-tower";

    /**
     * Stored unresolved so that resolution happens per getter call rather than once at
     * construction.
     */
    private final UnresolvedProperty controlTowerUrl;
    private final UnresolvedProperty controlTowerApiRoot;
    private final UnresolvedProperty controlTowerAuthenticationEndpoint;
    private final UnresolvedProperty controlTowerUsername;
    private final UnresolvedProperty controlTowerPassword;

    /**
     * The Keycloak URL is built like the Control Tower URL, but with an -auth suffix on the
     * environment name and an /auth path.
     */
    private final UnresolvedProperty keycloakUrl;
    private final UnresolvedProperty keycloakRealm;
    private final UnresolvedProperty keycloakAdminClient;
    private final UnresolvedProperty keycloakControlTowerClient;

    public EnvironmentConfiguration(ConfigurationProvider configuration) {
        // A single resolver, reading from the given provider, builds every property below.
        var configurationResolver = new ConfigurationResolver(configuration);

        // Control Tower credentials
        controlTowerUsername = configurationResolver.property("Username",
                configurationResolver.valueOf(CONTROL_TOWER_USERNAME),
                configurationResolver.valueOf(CONTROL_TOWER_USERNAME_LEGACY),
                configurationResolver.constantValue(CONTROL_TOWER_USERNAME_DEFAULT));
        // The password is given only the namespaced and legacy keys as sources, with no constant.
        controlTowerPassword = configurationResolver.property("Password",
                configurationResolver.valueOf(CONTROL_TOWER_PASSWORD),
                configurationResolver.valueOf(CONTROL_TOWER_PASSWORD_LEGACY));

        // Control Tower URL
        controlTowerUrl = configurationResolver.property("Control Tower URL",
                configurationResolver.valueOf(CONTROL_TOWER_URL),
                configurationResolver.valueOf(ENVIRONMENT_NAME, ENVIRONMENT_DOMAIN)
                        .joined(v -> "https://%s.%s".formatted(v.get(ENVIRONMENT_NAME), v.get(ENVIRONMENT_DOMAIN))));

        // Control Tower API root
        controlTowerApiRoot = configurationResolver.property("ControlTower API root",
                        configurationResolver.valueOf(CONTROL_TOWER_API_ROOT),
                        configurationResolver.valueOf(CONTROL_TOWER_API_ROOT_LEGACY))
                .orElse(controlTowerUrl.map(v -> v + "/dorsadex/api"));

        // Control Tower authentication endpoint
        controlTowerAuthenticationEndpoint = configurationResolver.property("ControlTower authentication endpoint",
                        configurationResolver.valueOf(CONTROL_TOWER_API_AUTHENTICATION),
                        configurationResolver.valueOf(CONTROL_TOWER_API_AUTHENTICATION_LEGACY))
                .orElse(controlTowerApiRoot.map(v -> v + "/dologin"));

        // Keycloak URL
        keycloakUrl = configurationResolver.property("Keycloak URL",
                configurationResolver.valueOf(KEYCLOAK_URL),
                configurationResolver.valueOf(ENVIRONMENT_NAME, ENVIRONMENT_DOMAIN)
                        .joined(v -> "https://%s-auth.%s/auth".formatted(v.get(ENVIRONMENT_NAME), v.get(ENVIRONMENT_DOMAIN))));

        // Keycloak realm
        keycloakRealm = configurationResolver.property("Keycloak realm",
                configurationResolver.valueOf(KEYCLOAK_DORSADEX_REALM),
                configurationResolver.constantValue(KEYCLOAK_DORSADEX_REALM_DEFAULT));

        // Keycloak admin client
        keycloakAdminClient = configurationResolver.property("Keycloak admin client",
                configurationResolver.valueOf(KEYCLOAK_ADMIN_CLIENT),
                configurationResolver.constantValue(KEYCLOAK_ADMIN_CLIENT_DEFAULT));

        // Keycloak Control Tower client
        keycloakControlTowerClient = configurationResolver.property("Keycloak Control Tower client",
                configurationResolver.valueOf(KEYCLOAK_CONTROL_TOWER_CLIENT),
                configurationResolver.constantValue(KEYCLOAK_CONTROL_TOWER_CLIENT_DEFAULT));
    }

    /**
     * Each getter resolves its property at call time; this class stores no resolved value.
     */
    public String getControlTowerUrl() {
        return controlTowerUrl.resolve().getValue();
    }

    public String getControlTowerApiRoot() {
        return controlTowerApiRoot.resolve().getValue();
    }

    public String getControlTowerAuthenticationEndpoint() {
        return controlTowerAuthenticationEndpoint.resolve().getValue();
    }

    public String getControlTowerUsername() {
        return controlTowerUsername.resolve().getValue();
    }

    public String getControlTowerPassword() {
        return controlTowerPassword.resolve().getValue();
    }

    public String getKeycloakUrl() {
        return keycloakUrl.resolve().getValue();
    }

    public String getKeycloakRealm() {
        return keycloakRealm.resolve().getValue();
    }

    public String getKeycloakAdminClient() {
        return keycloakAdminClient.resolve().getValue();
    }

    public String getKeycloakControlTowerClient() {
        return keycloakControlTowerClient.resolve().getValue();
    }
}
