/*
 * A fluent builder that collects timeouts and builds a RestTemplate on the JDK's plain
 * HttpURLConnection factory.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.selenium;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Builds the RestTemplate the robot plugins call the bot agent with; timeouts in milliseconds.
 */
public class RestTemplateBuilder {

    /**
     * Timeouts that are never set stay 0, which HttpURLConnection treats as waiting without limit.
     */
    private int connectTimeout;
    private int connectionRequestTimeout;
    private int socketTimeout;

    public static RestTemplateBuilder builder() {
        return new RestTemplateBuilder();
    }

    public RestTemplateBuilder connectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * Time to wait for a pooled connection. The plain JDK connection factory used here opens a
     * connection per request, so there is no pool to wait on.
     */
    public RestTemplateBuilder connectionRequestTimeout(int connectionRequestTimeout) {
        this.connectionRequestTimeout = connectionRequestTimeout;
        return this;
    }

    public RestTemplateBuilder socketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public RestTemplate build() {
        // Each build makes a new factory, so templates built from one builder share no settings
        // after the call.
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(connectTimeout);
        // The socket timeout is applied as the read timeout, the longest wait for data once
        // connected.
        requestFactory.setReadTimeout(socketTimeout);
        return new RestTemplate(requestFactory);
    }
}
