/*
 * Looks up Keycloak client ids and secrets through an admin REST endpoint under the configured
 * realm, authenticating with admin credentials. getClientSecretByName chains two GET calls: the
 * client list is filtered by clientId to find the internal id, and that id then names the
 * client-secret resource. Read failures surface as UncheckedIOException.
 */
package com.dorsadex.spoke.http.client;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;

import com.jayway.jsonpath.Criteria;
import com.jayway.jsonpath.Filter;
import com.jayway.jsonpath.JsonPath;
import com.dorsadex.spoke.configuration.ConfigurationProvider;
import com.dorsadex.spoke.http.EnvironmentConfiguration;
import com.dorsadex.spoke.http.HttpConfiguration;
import com.dorsadex.spoke.http.auth.KeycloakAuthenticator;
import com.dorsadex.spoke.http.auth.KeycloakCredentials;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@API(status = EXPERIMENTAL, since = "2.0.1")
public class KeycloakAdminApiClient extends AuthenticatedHttpClient {
	
	private static final Logger logger = LoggerFactory.getLogger(KeycloakAdminApiClient.class);

	protected final EnvironmentConfiguration environmentConfiguration;

	@API(status = EXPERIMENTAL, since = "2.0.1")
	public KeycloakAdminApiClient(ConfigurationProvider configurationProvider) {
		this(new HttpConfiguration(configurationProvider), new EnvironmentConfiguration(configurationProvider));
	}
	
	@API(status = EXPERIMENTAL, since = "2.0.1")
	public KeycloakAdminApiClient(
			HttpConfiguration httpConfiguration,
			EnvironmentConfiguration environmentConfiguration) {
		super(new KeycloakAuthenticator(httpConfiguration, environmentConfiguration.getKeycloakUrl(),
				KeycloakCredentials.forAdminClient(environmentConfiguration)));
		this.environmentConfiguration = environmentConfiguration;
	}

	@API(status = EXPERIMENTAL, since = "2.0.1")
	public String getKeycloakAdminApiRoot() {
		// Example: with realm "r", this yields "<keycloakUrl>/realms/r/dorsadex/admin".
		return environmentConfiguration.getKeycloakUrl() + "/realms/" + environmentConfiguration.getKeycloakRealm() + "/dorsadex/admin";
	}

	@API(status = EXPERIMENTAL, since = "2.0.1")
	public String getClientId(String client) {
		var root = getKeycloakAdminApiRoot();
		var url = root + "/clients/";
		logger.debug("Requesting an id for client '{}' from {}", client, root);
		// Try-with-resources closes the response once its body stream has been parsed.
		try (var response = get(url).execute()) {
			var json = JsonPath.parse(response.body().byteStream());
			// The filter keeps array entries whose clientId equals the given name and reads their
			// id fields. If there are duplicates the first match wins, and no match raises
			// IllegalStateException.
			List<String> ids = json.read("$[?].id", Filter.filter(Criteria.where("clientId").is(client)));
			if (ids.isEmpty()) {
				throw new IllegalStateException("Unable to get an id for client '%s'".formatted(client));
			}
			return ids.get(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
		
	@API(status = EXPERIMENTAL, since = "2.0.1")
	public String getClientSecret(String clientId) {
		var root = getKeycloakAdminApiRoot();
		var url = root + "/clients/" + clientId + "/client-secret";
		logger.debug("Requesting a secret for client id '{}' from {}", clientId, root);
		try (var response = get(url).execute()) {
			var json = JsonPath.parse(response.body().byteStream());
			// The secret is read from the top-level value field of the client-secret response.
			return json.read("$.value");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	@API(status = EXPERIMENTAL, since = "2.0.1")
	public String getClientSecretByName(String client) {
		// The id passed on is the internal id from getClientId, not the clientId name, because the
		// secret URL is keyed by the internal id.
		return getClientSecret(getClientId(client));
	}

}
