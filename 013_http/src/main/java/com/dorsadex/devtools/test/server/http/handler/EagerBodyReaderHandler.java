package com.dorsadex.devtools.test.server.http.handler;

import com.dorsadex.devtools.test.server.http.attribute.DetectedRequestCharsetAttribute;
import com.dorsadex.devtools.test.server.http.attribute.RequestBodyAttribute;

import io.undertow.server.HttpHandler;
import io.undertow.server.HttpServerExchange;
import io.undertow.server.handlers.form.FormDataParser;
import io.undertow.util.HeaderMap;
import io.undertow.util.Headers;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eagerly reads the request body and adds the following attachments to the {@link HttpServerExchange exchange}:
 * <ul>
 *     <li>{@link RequestBodyAttribute#ATTACHMENT_KEY}</li>
 *     <li>{@link DetectedRequestCharsetAttribute#ATTACHMENT_KEY}</li>
 * </ul>
 *
 * <p>
 *     Body is read only if it is not already read by form parsing.
 * </p>
 */
public class EagerBodyReaderHandler implements HttpHandler {

    private static final Logger logger = LoggerFactory.getLogger(EagerBodyReaderHandler.class);

    private final HttpHandler next;

    public EagerBodyReaderHandler(HttpHandler next) {
        this.next = next;
    }

    @Override
    public void handleRequest(HttpServerExchange exchange) throws Exception {
        // Existing attachments are kept, so a charset or body set by an earlier handler wins.
        if (!DetectedRequestCharsetAttribute.hasAttachment(exchange)) { // detect request charset
            DetectedRequestCharsetAttribute.putAttachment(exchange, detectCharset(exchange.getRequestHeaders()));
        }
        // A form-parsed request keeps its content in FORM_DATA and gets no body attachment, so
        // RequestBodyAttribute reads it as "".
        if (exchange.getAttachment(FormDataParser.FORM_DATA) == null) { // eager read body only if it was not already read by form parser
            if (!RequestBodyAttribute.hasAttachment(exchange)) { // read request body
                RequestBodyAttribute.putAttachment(exchange, readRequestBody(exchange));
            }
        } else {
            logger.debug("Request body was already parsed as form data");
        }
        next.handleRequest(exchange);
    }

    @Override
    public String toString() {
        return "eager-body-reader()";
    }

    /**
     * Reads the whole body into memory. This needs blocking mode, which the outer BlockingHandler
     * provides. I/O failures surface as IllegalStateException.
     */
    private byte[] readRequestBody(HttpServerExchange exchange) {
        try (final BufferedInputStream inputStream = new BufferedInputStream(exchange.getInputStream())) {
            return inputStream.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read request body", e);
        }
    }

    /**
     * A text/ type without a charset parameter gives ISO-8859-1. Only the exact value
     * application/json takes the UTF-8 branch, so "application/json; charset=UTF-16" reaches the
     * default and yields UTF-16. A missing or unsupported charset parameter gives UTF-8.
     */
    private Charset detectCharset(HeaderMap headers) {
        final String contentType = headers.getFirst(Headers.CONTENT_TYPE);
        return switch (contentType) {
            case null -> StandardCharsets.UTF_8;
            case String s when s.startsWith("text/") && Headers.extractQuotedValueFromHeader(s, "charset") == null -> StandardCharsets.ISO_8859_1;
            case String s when s.equals("application/json") -> StandardCharsets.UTF_8;
            default -> {
                final String charsetValue = Headers.extractQuotedValueFromHeader(contentType, "charset");
                yield (charsetValue != null) ? Charset.forName(charsetValue, StandardCharsets.UTF_8): StandardCharsets.UTF_8;
            }
        };
    }

}
