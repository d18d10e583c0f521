/*
 * Replays a RuleResponse onto one Undertow exchange: RuleResponse.send passes its parts to send,
 * which sets the status, then the headers, then writes the body or skips it.
 */
package com.dorsadex.devtools.test.server.http.rule.response;

import com.dorsadex.devtools.test.server.http.rule.Header;

import io.undertow.server.HttpServerExchange;
import io.undertow.util.HttpString;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Writes a response onto an Undertow exchange and ends it.
 */
public class ResponseSender {

    private final HttpServerExchange exchange;

    public ResponseSender(HttpServerExchange exchange) {
        this.exchange = exchange;
    }

    void send(int statusCode, List<Header> headers, byte[] body) {
        // Status and headers go first because they must be in place before the body starts the
        // response.
        exchange.setStatusCode(statusCode);
        headers.forEach(header -> exchange.getResponseHeaders().add(new HttpString(header.name()), header.value()));
        if (body == null) {
            // Null body: the client gets the status and headers with no content.
            exchange.endExchange();
        } else {
            exchange.getResponseSender().send(ByteBuffer.wrap(body));
        }
    }
}
