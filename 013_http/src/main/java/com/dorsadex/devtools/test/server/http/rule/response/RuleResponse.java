/*
 * Holds the outcome of ResponseBuilder.build() and hands it to a ResponseSender; builder() returns
 * a builder whose build() yields the response itself.
 */
package com.dorsadex.devtools.test.server.http.rule.response;

import com.dorsadex.devtools.test.server.http.rule.Header;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.StringJoiner;

/**
 * Status, headers and body a rule answers with. Immutable once built, so one instance can be sent
 * for many requests.
 */
public class RuleResponse {

    private final int statusCode;
    private final List<Header> headers;
    private final byte[] body;

    /**
     * Package-private, so instances come from ResponseBuilder; List.copyOf detaches the headers
     * from the builder's list and rejects a null header.
     */
    RuleResponse(int statusCode, List<Header> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = List.copyOf(headers);
        this.body = body;
    }

    public static ResponseBuilder<RuleResponse> builder() {
        return new ResponseBuilder<>(ruleResponse -> ruleResponse);
    }

    public void send(ResponseSender sender) {
        sender.send(statusCode, headers, body);
    }

    @Override
    public String toString() {
        // Example: status 404, no headers and a null body print RuleResponse[status=404 headers=[]
        // body=none].
        return new StringJoiner(" ", "RuleResponse[", "]")
                .add("status=" + statusCode)
                .add("headers=" + headers)
                .add("body=" + (body == null ? "none" : new String(body, StandardCharsets.UTF_8)))
                .toString();
    }
}
