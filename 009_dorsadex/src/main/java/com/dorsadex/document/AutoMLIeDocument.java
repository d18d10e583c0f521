/*
 * Information-extraction document: Field elements are looked up by name in the shared element
 * store, and a hierarchy of FieldInfo entries from the builder is searched by code. Name lookups
 * also accept manual-answer fields whose data-code attribute holds the requested name. The builder
 * validates, constructs, then replays queued descriptors through add.
 */
package com.dorsadex.document;

import com.google.common.base.Preconditions;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;
import com.dorsadex.vds.sdk.api.nlp.model.Field;
import com.dorsadex.vds.sdk.api.nlp.model.IeDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * IE Document implementation.
 */
public class AutoMLIeDocument extends AutoMLDocument implements IeDocument {
    /**
     * Holds the builder's list reference as given, and getFieldsInfo hands out that same list.
     */
    private final List<FieldInfo> fieldsInfo;

    private AutoMLIeDocument(Builder builder) {
        super(builder);
        this.fieldsInfo = builder.fieldsInfo;
    }

    public Optional<Field> findField(String fieldName) {
        Preconditions.checkNotNull(fieldName);
        return findAll(Field.class).stream()
                .filter(fieldMatcher(fieldName))
                .findFirst();
    }

    public Collection<Field> findFields() {
        return findAll(Field.class);
    }

    public Collection<Field> findFields(String fieldName) {
        Preconditions.checkNotNull(fieldName);
        return findAll(Field.class).stream()
                .filter(fieldMatcher(fieldName))
                .collect(Collectors.toList());
    }

    /**
     * Returns field info with the given code, searched through the whole fields hierarchy.
     */
    public Optional<FieldInfo> getFieldInfo(String fieldCode) {
        return Optional.ofNullable(findFieldInfo(fieldsInfo, fieldCode));
    }

    /**
     * Returns hierarchy of fields info.
     */
    public Collection<FieldInfo> getFieldsInfo() {
        return fieldsInfo;
    }

    /**
     * Depth-first search: a node's own code is checked before its children, and once a subtree
     * returns a match the next iteration breaks. For [A with child B, C], asking for B checks A,
     * finds B among A's children, then stops before C.
     */
    private FieldInfo findFieldInfo(Collection<FieldInfo> fields, String fieldCode) {
        Preconditions.checkNotNull(fieldCode);
        FieldInfo result = null;
        for (FieldInfo info : fields) {
            if (result != null) {
                break;
            }
            if (fieldCode.equals(info.getCode())) {
                return info;
            }
            if (info.getChildren() != null) {
                result = findFieldInfo(info.getChildren(), fieldCode);
            }
        }
        return result;
    }

    // Matches by field name or by the data-code attribute of a manual answer field
    private static Predicate<Field> fieldMatcher(final String name) {
        // && binds tighter than ||, so a field named meta-manual-answer whose data-code is total
        // matches a search for total.
        return field -> name.equals(field.getName()) || "meta-manual-answer".equals(field.getName()) && name.equals(field.getAttributes().get("data-code"));
    }

    public static final class Builder extends AutoMLDocument.Builder<Builder> {

        /**
         * Defaults to empty, so without fieldsInfo every getFieldInfo call returns an empty
         * Optional.
         */
        private List<FieldInfo> fieldsInfo = new ArrayList<>();

        public final Builder fieldsInfo(List<FieldInfo> fieldsInfo) {
            this.fieldsInfo = fieldsInfo;
            return this;
        }

        @Override
        public final AutoMLIeDocument build() {
            validate();
            AutoMLIeDocument result = new AutoMLIeDocument(this);
            addDescriptors(result);
            return result;
        }
    }
}
