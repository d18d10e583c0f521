/*
 * Sets up an authenticated client for the connectors API. Both constructors end in a Keycloak
 * authenticator built from the environment's Keycloak URL and the control-tower client credentials
 * for the given secret. The environment configuration is kept so the API root can be derived from
 * it.
 */
package com.dorsadex.spoke.http.client;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;

import com.dorsadex.spoke.configuration.ConfigurationProvider;
import com.dorsadex.spoke.http.EnvironmentConfiguration;
import com.dorsadex.spoke.http.HttpConfiguration;
import com.dorsadex.spoke.http.auth.KeycloakAuthenticator;
import com.dorsadex.spoke.http.auth.KeycloakCredentials;

import org.apiguardian.api.API;

@API(status = EXPERIMENTAL, since = "2.0.1")
public class ConnectorsApiClient extends AuthenticatedHttpClient {
	
	protected final EnvironmentConfiguration environmentConfiguration;

	@API(status = EXPERIMENTAL, since = "2.0.1")
	public ConnectorsApiClient(ConfigurationProvider configurationProvider, String clientSecret) {
		// Both the HTTP and the environment configuration are derived from the same provider
		// before the full constructor runs.
		this(new HttpConfiguration(configurationProvider), new EnvironmentConfiguration(configurationProvider), clientSecret);
	}
	
	@API(status = EXPERIMENTAL, since = "2.0.1")
	public ConnectorsApiClient(
			HttpConfiguration httpConfiguration,
			EnvironmentConfiguration environmentConfiguration,
			String clientSecret) {
		// The Keycloak URL and the credentials come from one environment configuration, and that
		// same object is stored below for building URLs.
		super(new KeycloakAuthenticator(httpConfiguration, environmentConfiguration.getKeycloakUrl(),
				KeycloakCredentials.forControlTowerClient(clientSecret, environmentConfiguration)));
		this.environmentConfiguration = environmentConfiguration;
	}

	@API(status = EXPERIMENTAL, since = "2.0.1")
	public String getConnectorsApiRoot() {
		// With control tower URL U the root is U followed by "/connectors"; nothing is trimmed, so
		// a U ending in a slash gives a double slash.
		return environmentConfiguration.getControlTowerUrl() + "/connectors";
	}
	
}
