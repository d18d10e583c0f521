/*
 * Extends Document with field lookups: one field or all fields by name, every field, and the
 * FieldInfo configuration by field code. The single-result lookups are wrapped in Optional.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;

import java.util.Collection;
import java.util.Optional;

/**
 * A document for information extraction: it carries the configured fields and the fields found.
 */
public interface IeDocument extends Document {

    Optional<Field> findField(String fieldName);

    Collection<Field> findFields();

    Collection<Field> findFields(String fieldName);

    Optional<FieldInfo> getFieldInfo(String fieldCode);
}
