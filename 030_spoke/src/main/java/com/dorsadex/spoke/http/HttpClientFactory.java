package com.dorsadex.spoke.http;

import com.dorsadex.spoke.Lazy;
import com.dorsadex.spoke.configuration.ConfigurationProvider;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.JSON;
import com.dorsadex.spoke.http.auth.ControlTowerAuthenticator;
import com.dorsadex.spoke.http.auth.ControlTowerCredentials;
import com.dorsadex.spoke.http.client.ConnectorsApiClient;
import com.dorsadex.spoke.http.client.KeycloakAdminApiClient;

import java.time.OffsetDateTime;

import okhttp3.OkHttpClient;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory for setting up HTTP clients for DorsaDex components.
 *
 * @since 2.0.1
 */
@API(status = API.Status.EXPERIMENTAL, since = "2.0.1")
public class HttpClientFactory {

    private static final Logger logger = LoggerFactory.getLogger(HttpClientFactory.class);

    private final HttpConfiguration httpConfiguration;
    private final EnvironmentConfiguration environmentConfiguration;

    // Actual HTTP clients are created lazily, on first access
    private final Lazy<KeycloakAdminApiClient> keycloakAdminClient;
    /**
     * The secret is fetched through the Keycloak admin client, and the connectors client needs the
     * secret. First access to the connectors client therefore also creates the admin client and
     * fetches the secret.
     */
    private final Lazy<String> controlTowerClientSecret;
    private final Lazy<ConnectorsApiClient> connectorsClient;

    @API(status = API.Status.EXPERIMENTAL, since = "2.0.1")
    public HttpClientFactory(ConfigurationProvider configurationProvider) {
        // Both configurations read from the same provider.
        this(new HttpConfiguration(configurationProvider), new EnvironmentConfiguration(configurationProvider));
    }

    @API(status = API.Status.INTERNAL, since = "2.0.4")
    public HttpClientFactory(
            HttpConfiguration httpConfiguration,
            EnvironmentConfiguration environmentConfiguration
    ) {
        this.httpConfiguration = httpConfiguration;
        this.environmentConfiguration = environmentConfiguration;

        // Only the chain is assembled here; no client is created and nothing is fetched in the
        // constructor.
        keycloakAdminClient =
                new Lazy<>(() -> new KeycloakAdminApiClient(httpConfiguration, environmentConfiguration));
        controlTowerClientSecret = keycloakAdminClient
                .andThen(c -> c.getClientSecretByName(environmentConfiguration.getKeycloakControlTowerClient()));
        connectorsClient = controlTowerClientSecret
                .andThen(secret -> new ConnectorsApiClient(httpConfiguration, environmentConfiguration, secret));
    }

    /**
     * Creates a new {@link ApiClient} that can be used to access Control Tower APIs.
     * <p>
     * Uses an {@link ControlTowerAuthenticator} to handle authentication of the client's requests.
     *
     * @return a new client
     */
    @API(status = API.Status.INTERNAL)
    public ApiClient newApiClient() {
        // Each call builds a fresh ApiClient with its own pair of HTTP clients.
        ApiClient apiClient = new ApiClient();
        logger.info("API root is {}", environmentConfiguration.getControlTowerApiRoot());
        logger.info("Authentication endpoint is {}", environmentConfiguration.getControlTowerAuthenticationEndpoint());
        apiClient.setBasePath(environmentConfiguration.getControlTowerApiRoot());

        // A separate HTTP client is created first; it is handed to the authenticator for logins.
        OkHttpClient loginClient = httpConfiguration.applyTo(apiClient.getHttpClient().newBuilder()).build();
        // The main client is then built from the login client's configuration.
        OkHttpClient.Builder mainClientBuilder = loginClient.newBuilder();
        // The authenticator uses the login client to authenticate requests of the main client.
        new ControlTowerAuthenticator(loginClient, ControlTowerCredentials.create(environmentConfiguration))
                .attachTo(mainClientBuilder);
        // loginClient was built before attachTo, so the authenticator never applies to its own
        // login requests. Because newBuilder copies settings, both clients share timeouts, the
        // logging interceptor and one cookie jar, so cookies set during login reach the main
        // client.
        apiClient.setHttpClient(mainClientBuilder.build());

        // The OffsetDateTime adapter affects only this ApiClient's Gson instance.
        JSON json = apiClient.getJSON();
        // This is hacky. createGsonBuilder creates a new builder, but it's also the only tool that allows adding type
        // adapter to the builder and creating a new, modified Gson instance.
        json.setGson(json.createGsonBuilder()
                .registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeTypeAdapter())
                .create());
        return apiClient;
    }

    /**
     * Gets control tower client secret.
     *
     * @return a secret value
     */
    @API(status = API.Status.EXPERIMENTAL, since = "2.0.1")
    public String getControlTowerClientSecret() {
        // The first call creates the Keycloak admin client and looks up the secret by the
        // keycloak.control-tower-client name, default wf-control-tower.
        return controlTowerClientSecret.get();
    }

    /**
     * Gets the lazily created {@link KeycloakAdminApiClient} that can be used to access Keycloak Admin REST API.
     *
     * @return the client
     */
    @API(status = API.Status.EXPERIMENTAL, since = "2.0.1")
    public KeycloakAdminApiClient newKeycloakAdminApiClient() {
        return keycloakAdminClient.get();
    }

    /**
     * Gets the lazily created {@link ConnectorsApiClient}.
     *
     * @return the client
     */
    @API(status = API.Status.EXPERIMENTAL, since = "2.0.1")
    public ConnectorsApiClient newConnectorsApiClient() {
        // Because this depends on the secret, the first call may also trigger Keycloak requests.
        return connectorsClient.get();
    }
}
