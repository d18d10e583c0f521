/*
 * Keeps one process-wide ApiClient in a static field that is created when the class loads;
 * setDefaultApiClient replaces it for every later reader.
 */
package com.dorsadex.spoke.ctclient;

/**
 * Holds the ApiClient that the no-arg constructors of the api classes use.
 */
public class Configuration {
    private static ApiClient defaultApiClient = new ApiClient();

    public static ApiClient getDefaultApiClient() {
        return defaultApiClient;
    }

    public static void setDefaultApiClient(ApiClient apiClient) {
        defaultApiClient = apiClient;
    }
}
