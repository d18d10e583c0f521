/*
 * Sets attributes on a TransformerFactory while tolerating implementations that reject them: an
 * IllegalArgumentException from setAttribute is caught and logged as a warning instead of
 * propagating.
 */
package com.dorsadex.spoke.xml;

import java.util.Objects;

import javax.xml.transform.TransformerFactory;

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @since 2.0.4
 */
@API(status = Status.INTERNAL, since = "2.0.4")
final class TransformerFactoryAttribute {

    private static final Logger logger = LoggerFactory.getLogger(TransformerFactoryAttribute.class);

    private final TransformerFactory transformerFactory;

    TransformerFactoryAttribute(final TransformerFactory transformerFactory) {
        this.transformerFactory = Objects.requireNonNull(transformerFactory);
    }

    void set(final String attributeName, final Object attributeValue) {
        try {
            transformerFactory.setAttribute(attributeName, attributeValue);
        } catch (final IllegalArgumentException ignored) {
            logger.warn("JAXP feature '{}' is not supported", attributeName);
        }
    }

}
