/*
 * Builds a NexusClient from an endpoint and basic-auth credentials. The Feign side gets Gson JSON
 * decoding, NexusClient.decodeError for error statuses, basic SLF4J logging and an optional
 * retryer. The upload and download side gets an Apache HttpClient set up with the same
 * credentials. Both sides share the endpoint, which NexusClient then makes sure ends with a slash.
 */
package com.dorsadex.spa.core.client.nexus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import feign.Feign;
import feign.Logger;
import feign.Retryer;
import feign.auth.BasicAuthRequestInterceptor;
import feign.form.FormEncoder;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;
import feign.slf4j.Slf4jLogger;

import java.util.Arrays;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public class NexusClientFactory {
    /**
     * These feed Feign's Retryer.Default: the first wait is RETRY_PERIOD ms, later waits are
     * capped at RETRY_PERIOD_MAX ms, and there are at most RETRY_ATTEMPT_MAX attempts.
     */
    private static final int RETRY_ATTEMPT_MAX = 5;
    private static final int RETRY_PERIOD_MAX = 20_000;
    private static final int RETRY_PERIOD = 5_000;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Only the static factory methods are offered, so the class is never instantiated.
     */
    private NexusClientFactory() {

    }

    /**
     * Retries are on by default.
     */
    public static NexusClient createWithBasicAuth(String endpoint, String username, String password) {
        return create(endpoint, username, password, true);
    }

    public static NexusClient createWithBasicAuth(String endpoint, String username, String password, boolean isRetry) {
        return create(endpoint, username, password, isRetry);
    }

    private static NexusClient create(String endpoint, String username, String password, boolean isRetry) {

        // decodeError returns a RetryableException for statuses other than 401 and 403, so those
        // calls are repeated by the retryer. With isRetry false, NEVER_RETRY rethrows at once.
        Feign.Builder builder = Feign.builder()
                .encoder(new FormEncoder(new GsonEncoder(GSON)))
                .decoder(new GsonDecoder(GSON))
                .errorDecoder(NexusClient::decodeError)
                .logger(new Slf4jLogger(NexusClient.class.getName()))
                .logLevel(Logger.Level.BASIC)
                .retryer(isRetry ? new Retryer.Default(RETRY_PERIOD, RETRY_PERIOD_MAX, RETRY_ATTEMPT_MAX) : Retryer.NEVER_RETRY);
        // Adds basic-auth credentials to every Feign request.
        builder.requestInterceptors(Arrays.asList(new BasicAuthRequestInterceptor(username, password)));

        FeignNexusClient feignClient = builder.target(FeignNexusClient.class, endpoint);

        // plain http client with preemptive basic auth for uploads and downloads
        BasicCredentialsProvider provider = new BasicCredentialsProvider();
        provider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
        // PreemptiveAuthInterceptor gets the same credentials and is added after any other request
        // interceptors.
        CloseableHttpClient httpClient = HttpClientBuilder.create()
                .addInterceptorLast(new PreemptiveAuthInterceptor(username, password))
                .build();
        return new NexusClient(feignClient, httpClient, endpoint);
    }
}
