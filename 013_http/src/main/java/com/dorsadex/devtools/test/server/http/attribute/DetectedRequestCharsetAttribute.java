/*
 * Exposes a charset stored on an Undertow exchange as a read-only exchange attribute. A handler
 * stores the charset with putAttachment, and readers get its name back, with UTF-8 used when
 * nothing was stored.
 */
package com.dorsadex.devtools.test.server.http.attribute;

import io.undertow.attribute.ExchangeAttribute;
import io.undertow.attribute.ReadOnlyAttributeException;
import io.undertow.server.HttpServerExchange;
import io.undertow.util.AttachmentKey;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * Returns an encoding name used for the request body in the current exchange.
 * @see Charset#name()
 */
public class DetectedRequestCharsetAttribute implements ExchangeAttribute {

    public static final DetectedRequestCharsetAttribute INSTANCE = new DetectedRequestCharsetAttribute();
    public static final AttachmentKey<Charset> ATTACHMENT_KEY = AttachmentKey.create(Charset.class);

    @Override
    public String readAttribute(HttpServerExchange exchange) {
        return getAttachment(exchange).name();
    }

    @Override
    public void writeAttribute(HttpServerExchange exchange, String newValue) throws ReadOnlyAttributeException {
        // Writing the attribute always throws, so the stored charset can change only through
        // putAttachment.
        throw new ReadOnlyAttributeException("Detected request charset", newValue);
    }

    @Override
    public String toString() {
        return "detectedRequestCharset";
    }

    public static boolean hasAttachment(HttpServerExchange exchange) {
        return exchange.getAttachment(ATTACHMENT_KEY) != null;
    }

    public static Charset getAttachment(HttpServerExchange exchange) {
        final Charset attachment = exchange.getAttachment(ATTACHMENT_KEY);
        // An exchange with no stored charset reads as UTF-8, so readAttribute never calls name()
        // on null.
        return (attachment != null) ? attachment : StandardCharsets.UTF_8;
    }

    public static void putAttachment(HttpServerExchange exchange, Charset charset) {
        // Null is rejected, so hasAttachment returning true always means a real charset was
        // stored.
        exchange.putAttachment(ATTACHMENT_KEY, Objects.requireNonNull(charset));
    }
}
