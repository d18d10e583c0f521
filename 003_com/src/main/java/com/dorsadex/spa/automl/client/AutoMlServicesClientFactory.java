/*
 * Callers see only the interface; each create call builds a new client with its own JDK
 * HttpClient.
 */
package com.dorsadex.spa.automl.client;

/**
 * Makes AutoML services clients.
 */
public final class AutoMlServicesClientFactory {

    private AutoMlServicesClientFactory() {
    }

    public static AutoMlServicesClient create(AutoMlServicesConnectionConfig config) {
        return new HttpAutoMlServicesClient(config);
    }
}
