/*
 * Adds label lookups to Document: all labels as a collection, or one label by name wrapped in
 * Optional.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

import java.util.Collection;
import java.util.Optional;

/**
 * A document for classification: it carries the labels given to it.
 */
public interface ClassificationDocument extends Document {

    Collection<Label> findLabels();

    Optional<Label> findLabel(String name);
}
