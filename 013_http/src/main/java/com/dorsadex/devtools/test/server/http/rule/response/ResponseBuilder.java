/*
 * Gathers status, headers and body through chained calls; build() turns them into a RuleResponse
 * and passes it to the finisher given at construction. The finisher decides what build() returns,
 * so one builder class serves callers that want the response itself and callers that want
 * something wrapping it.
 */
package com.dorsadex.devtools.test.server.http.rule.response;

import com.dorsadex.devtools.test.server.http.rule.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Collects a response; build() hands it to the finisher, which turns it into T (the response
 * itself, or a Rule answering with it). The status defaults to 200.
 */
public class ResponseBuilder<T> {

    /**
     * Applied once per build() call; its result is what build() returns.
     */
    private final Function<RuleResponse, T> finisher;
    private int statusCode = 200;
    private final List<Header> headers = new ArrayList<>();
    private byte[] body;

    public ResponseBuilder(Function<RuleResponse, T> finisher) {
        this.finisher = finisher;
    }

    public ResponseBuilder<T> withStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public ResponseBuilder<T> withHeader(Header header) {
        headers.add(header);
        return this;
    }

    public ResponseBuilder<T> withHeader(String name, String value) {
        return withHeader(new Header(name, value));
    }

    /**
     * Sent as UTF-8 with Content-Type text/plain; charset=UTF-8.
     */
    public ResponseBuilder<T> withTextBody(String text) {
        return withBody(Header.contentType("text/plain; charset=UTF-8"), text.getBytes(StandardCharsets.UTF_8));
    }

    public ResponseBuilder<T> withBody(Header contentType, byte[] body) {
        headers.add(contentType);
        this.body = body;
        return this;
    }

    public T build() {
        // Each call makes a new RuleResponse from the current state, so the builder can keep
        // changing and build again; a body never set stays null, which means no body is sent.
        return finisher.apply(new RuleResponse(statusCode, headers, body));
    }
}
