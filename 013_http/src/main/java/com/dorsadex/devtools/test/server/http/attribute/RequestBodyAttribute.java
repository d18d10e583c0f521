/*
 * Holds the raw request body bytes as an exchange attachment and exposes them as a read-only
 * string attribute, decoded with the charset stored by DetectedRequestCharsetAttribute.
 */
package com.dorsadex.devtools.test.server.http.attribute;

import io.undertow.attribute.ExchangeAttribute;
import io.undertow.attribute.ReadOnlyAttributeException;
import io.undertow.server.HttpServerExchange;
import io.undertow.util.AttachmentKey;

import java.util.Objects;
import java.util.Optional;

/**
 * Returns the HTTP request body as a String using the request body charset.
 * @see DetectedRequestCharsetAttribute
 */
public class RequestBodyAttribute implements ExchangeAttribute {

    public static final RequestBodyAttribute INSTANCE = new RequestBodyAttribute();
    public static final AttachmentKey<byte[]> ATTACHMENT_KEY = AttachmentKey.create(byte[].class);

    @Override
    public String readAttribute(HttpServerExchange exchange) {
        // The bytes are decoded with the detected charset, which falls back to UTF-8. If no body
        // was stored, for instance because EagerBodyReaderHandler found form data and skipped
        // reading, the result is an empty string rather than null.
        return getAttachment(exchange)
                .map(bytes -> new String(bytes, DetectedRequestCharsetAttribute.getAttachment(exchange)))
                .orElse("");
    }

    @Override
    public void writeAttribute(HttpServerExchange exchange, String newValue) throws ReadOnlyAttributeException {
        throw new ReadOnlyAttributeException("Request body", newValue);
    }

    @Override
    public String toString() {
        return "requestBody";
    }

    public static boolean hasAttachment(HttpServerExchange exchange) {
        return exchange.getAttachment(ATTACHMENT_KEY) != null;
    }

    public static Optional<byte[]> getAttachment(HttpServerExchange exchange) {
        return Optional.ofNullable(exchange.getAttachment(ATTACHMENT_KEY));
    }

    public static void putAttachment(HttpServerExchange exchange, byte[] body) {
        // Null bodies are rejected, so hasAttachment returning true reliably means a body was read
        // and stored.
        exchange.putAttachment(ATTACHMENT_KEY, Objects.requireNonNull(body));
    }
}
