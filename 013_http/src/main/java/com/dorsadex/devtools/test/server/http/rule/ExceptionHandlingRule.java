/*
 * Turns a request failure into an HTTP reply. It reads the Throwable that Undertow's
 * ExceptionHandler attached to the exchange and passes it to a caller-supplied function. It logs
 * both the throwable and the result, then sends the RuleResponse through a ResponseSender wrapping
 * the same exchange.
 */
package com.dorsadex.devtools.test.server.http.rule;

import com.dorsadex.devtools.test.server.http.rule.response.ResponseSender;
import com.dorsadex.devtools.test.server.http.rule.response.RuleResponse;

import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.ExceptionHandler;

import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionHandlingRule implements HttpHandler {

    private static final Logger logger = LoggerFactory.getLogger(ExceptionHandlingRule.class);

    private final Function<Throwable, RuleResponse> handler;

    public ExceptionHandlingRule(Function<Throwable, RuleResponse> handler) {
        this.handler = handler;
    }

    @Override
    public void handleRequest(HttpServerExchange exchange) throws Exception {
        // Null if nothing was attached under THROWABLE; the function then receives null.
        Throwable throwable = exchange.getAttachment(ExceptionHandler.THROWABLE);
        logger.debug("Request processing encountered an exception", throwable);

        RuleResponse response = handler.apply(throwable);
        logger.debug("Response is: {}", response);

        response.send(new ResponseSender(exchange));
    }

}
