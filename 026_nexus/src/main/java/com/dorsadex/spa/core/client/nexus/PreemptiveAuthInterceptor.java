/*
 * Builds one Basic Authorization value at construction: user:password in UTF-8, Base64-encoded,
 * with a null user or password concatenated as the text null. It adds that value to every outgoing
 * request that lacks an Authorization header.
 */
package com.dorsadex.spa.core.client.nexus;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.http.HttpHeaders;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Sends basic credentials with every request instead of waiting for a challenge.
 */
class PreemptiveAuthInterceptor implements HttpRequestInterceptor {
    private final String authorization;

    PreemptiveAuthInterceptor(String user, String password) {
        String credentials = user + ":" + password;
        this.authorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // A header set explicitly on the request wins; without this check the request would carry
        // two Authorization headers.
        if (!request.containsHeader(HttpHeaders.AUTHORIZATION)) {
            request.addHeader(HttpHeaders.AUTHORIZATION, authorization);
        }
    }
}
