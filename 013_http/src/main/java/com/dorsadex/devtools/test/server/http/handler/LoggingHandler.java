/*
 * Tags each request with its request ID and a server name in the SLF4J MDC and, when enabled,
 * writes one debug line describing the request before passing it to the next handler. The line
 * holds the method, the URI with its decoded query, the selected headers, and either the form
 * fields or the body text from RequestBodyAttribute, cut to a configurable length. Configuration
 * is a fluent builder whose defaults log requests with the Content-Type header and no body limit.
 */
package com.dorsadex.devtools.test.server.http.handler;

import com.dorsadex.devtools.test.server.http.attribute.RequestBodyAttribute;

import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.form.FormData;
import io.undertow.server.handlers.form.FormDataParser;
import io.undertow.util.HeaderMap;
import io.undertow.util.HeaderValues;

import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class LoggingHandler implements HttpHandler {

    public static final String MDC_KEY_REQUEST_ID = "test-http-server.request-id";
    public static final String MDC_KEY_SERVER_NAME = "test-http-server.server-name";

    private static final Logger logger = LoggerFactory.getLogger(LoggingHandler.class);
    private final Configuration configuration;
    private final HttpHandler next;

    public LoggingHandler(Configuration configuration, HttpHandler next) {
        this.configuration = configuration;
        this.next = next;
    }

    @Override
    public void handleRequest(HttpServerExchange exchange) throws Exception {
        MDC.put(MDC_KEY_REQUEST_ID, String.valueOf(exchange.getRequestId()));
        // Without a configured name, the handler's hash code is used, so each handler instance
        // logs under its own stable name.
        MDC.put(MDC_KEY_SERVER_NAME, configuration.serverName.orElseGet(() -> String.valueOf(hashCode())));
        if (configuration.logRequest) {
            logRequest(exchange);
        }
        // Only the request ID is removed once the exchange completes. The server name entry stays
        // in the thread's MDC until the next request overwrites it. The listener calls proceed so
        // that later completion listeners still run.
        exchange.addExchangeCompleteListener((response, nextListener) -> {
            MDC.remove(MDC_KEY_REQUEST_ID);
            nextListener.proceed();
        });
        next.handleRequest(exchange);
    }

    private void logRequest(HttpServerExchange exchange) {
        final StringJoiner message = new StringJoiner(" ");
        message.add("Request #" + exchange.getRequestId() + ":");
        message.add(exchange.getRequestMethod().toString());

        final String requestURI = exchange.getRequestURI();
        // The query part is appended only when it is non-blank, e.g. path /a with query x=1 logs
        // as /a?x=1.
        if (exchange.getDecodedQueryString().isBlank()) {
            message.add(requestURI);
        } else {
            message.add(requestURI + "?" + exchange.getDecodedQueryString());
        }
        message.add(logHeaders(exchange.getRequestHeaders(), configuration.includeRequestHeaders));
        // When the form parser has consumed the body, the fields are logged instead, because the
        // body attribute would then read as empty.
        final FormData formData = (FormData) exchange.getAttachment(FormDataParser.FORM_DATA);
        if (formData != null) {
            message.add(logFormData(formData));
        } else {
            final String body = RequestBodyAttribute.INSTANCE.readAttribute(exchange);
            if (!body.isBlank()) {
                // A body within the limit is logged whole, and a longer one is cut to the limit
                // plus "...". For example, limit 5 and body "abcdefgh" give "abcde...". With a
                // limit of 0, any non-blank body logs as just "...".
                if (configuration.bodyContentLimit > 0 && body.length() <= configuration.bodyContentLimit) {
                    message.add(body);
                } else {
                    message.add(body.substring(0, configuration.bodyContentLimit) + "...");
                }
            }
        }
        logger.debug(message.toString());
    }

    private String logHeaders(HeaderMap requestHeaders, Set<String> includedHeaders) {
        // Headers appear in configured order, and absent or empty ones are dropped. If none
        // remain, the result is an empty string instead of "{}". For example, Content-Type:
        // text/plain yields {Content-Type=[text/plain]}.
        final StringJoiner headerJoiner = new StringJoiner(",", "{", "}").setEmptyValue("");
        includedHeaders.stream()
                .map(requestHeaders::get)
                .filter(Objects::nonNull)
                .filter(headerValues-> !headerValues.isEmpty())
                .map(headerValues -> headerValues.getHeaderName().toString() + "=[" + String.join(",", headerValues) + "]")
                .forEach(headerJoiner::add);
        return headerJoiner.toString();
    }

    private String logFormData(FormData formData) {
        // Each field lists its values in brackets. A file item shows only its file name, a big
        // field shows a placeholder, and any other value shows its text. Each value is followed by
        // its part headers when present, and a form with no fields gives an empty string.
        final StringJoiner result = new StringJoiner(", ", "formData={","}").setEmptyValue("");
        for (String fieldName : formData) {
            final Deque<FormData.FormValue> values = formData.get(fieldName);
            final StringJoiner fieldResult = new StringJoiner(", ", "[", "]").setEmptyValue("");
            for (FormData.FormValue value : values) {
                if (value.isFileItem()) {
                    fieldResult.add("[file '" + value.getFileName() + "']");
                } else if (value.isBigField()) {
                    fieldResult.add("[big field]");
                } else {
                    fieldResult.add("[" + value.getValue() + "]");
                }
                if (value.getHeaders() != null) {
                    final StringJoiner headersResult = new StringJoiner(",", "headers=[", "]").setEmptyValue("");
                    for (HeaderValues header : value.getHeaders()) {
                        headersResult.add(header.getHeaderName() + "=" + header.getFirst());
                    }
                    fieldResult.add(headersResult.toString());
                }
            }
            result.add("'" + fieldName + "'=" + fieldResult);
        }
        return result.toString();
    }

    public static final class Configuration {

        private boolean logRequest = true;
        private final Set<String> includeRequestHeaders = new LinkedHashSet<>();
        /**
         * Integer.MAX_VALUE leaves every body untruncated, since no string can be longer. Negative
         * limits are rejected in limitBodyContent.
         */
        private int bodyContentLimit = Integer.MAX_VALUE;
        private Optional<String> serverName = Optional.empty();

        public static Configuration defaultConfiguration() {
            return new Configuration()
                    .includeHeader("Content-Type")
                    .logRequest(true);
        }

        public Configuration includeHeader(String header) {
            this.includeRequestHeaders.add(header);
            return this;
        }

        public Configuration limitBodyContent(int limit) {
            if (limit < 0) {
                throw new IllegalArgumentException("Limit must not be a negative number");
            }
            this.bodyContentLimit = limit;
            return this;
        }

        public Configuration logRequest(boolean logRequest) {
            this.logRequest = logRequest;
            return this;
        }

        public Configuration serverName(String serverName) {
            // A null name is stored as empty, so the handler falls back to its hash-code name.
            this.serverName = Optional.ofNullable(serverName);
            return this;
        }
    }
}
