/*
 * Builds one OkHttpClient from an authenticator by copying the authenticator's own client settings
 * and letting the authenticator attach itself, so every call made through newCall or get goes out
 * with its authentication.
 */
package com.dorsadex.spoke.http.client;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;

import com.dorsadex.spoke.http.auth.AbstractAuthenticator;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apiguardian.api.API;

@API(status = EXPERIMENTAL, since = "2.0.1")
public class AuthenticatedHttpClient {

	private final OkHttpClient client;
	
	@API(status = EXPERIMENTAL, since = "2.0.1")
	public AuthenticatedHttpClient(AbstractAuthenticator<?> authenticator) {
		var authClient = authenticator.getClient();
		// The builder comes from the authenticator's client so its settings carry over, and
		// attachTo has to run before build because nothing added to the builder afterwards reaches
		// the built client.
		var mainClientBuilder = authClient.newBuilder();
		authenticator.attachTo(mainClientBuilder);
		this.client = mainClientBuilder.build();
	}

	@API(status = EXPERIMENTAL, since = "2.0.1")
	public OkHttpClient getClient() {
		return client;
	}
	
	@API(status = EXPERIMENTAL, since = "2.0.1")
	public Call newCall(Request request) {
		return client.newCall(request);
	}

	@API(status = EXPERIMENTAL, since = "2.0.1")
	public Call get(String url) {
		return client.newCall(new Request.Builder()
				.url(url)
				.build());
	}

	
}
