/*
 * Field configuration assembled by the nested Builder. The Builder starts from defaults, and each
 * of its methods changes one part. build passes the builder to the private constructor, which
 * takes over its values. Children are themselves built FieldInfo objects, so a configuration can
 * form a tree of any depth.
 */
package com.dorsadex.vds.sdk.api.nlp.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration of a field to extract: its code, type, whether it is required or holds several
 * values, its sub-fields and free properties.
 */
public class FieldInfo {

    private String code;

    private FieldType type;

    private boolean required;

    private boolean multiValue;

    private List<FieldInfo> children;

    private Map<String, String> properties;

    /**
     * Keeps the builder's own list and map objects. Later child or properties calls on that
     * builder therefore show up in this FieldInfo as well.
     */
    private FieldInfo(Builder builder) {
        this.code = builder.code;
        this.type = builder.type;
        this.required = builder.required;
        this.multiValue = builder.multiValue;
        this.children = builder.children;
        this.properties = builder.properties;
    }

    public String getCode() {
        return code;
    }

    public FieldType getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isMultiValue() {
        return multiValue;
    }

    /**
     * Returns the stored list typed as a Collection. When built through Builder it is never null,
     * and it is empty if no child was added.
     */
    public Collection<FieldInfo> getChildren() {
        return children;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public static final class Builder {

        private String code;
        /**
         * Defaults are type TEXT, required true and multiValue false, so new Builder("x").build()
         * gives a required, single-valued TEXT field with no children or properties.
         */
        private FieldType type = FieldType.TEXT;
        private boolean required = true;
        private boolean multiValue = false;
        private List<FieldInfo> children = new ArrayList<>();
        private Map<String, String> properties = new HashMap<>();

        /**
         * code is not checked, so null is accepted.
         */
        public Builder(String code) {
            this.code = code;
        }

        public Builder type(FieldType type) {
            this.type = type;
            return this;
        }

        public Builder required(boolean required) {
            this.required = required;
            return this;
        }

        public Builder multiValue(boolean multiValue) {
            this.multiValue = multiValue;
            return this;
        }

        public Builder properties(Map<String, String> properties) {
            // Merges into the existing map instead of replacing it; a key given twice keeps the
            // later value, e.g. properties({a=1}) then properties({a=2}) leaves a=2. A null map
            // makes putAll throw NullPointerException.
            this.properties.putAll(properties);
            return this;
        }

        public Builder child(FieldInfo child) {
            // Appends in call order, and the same child can be added more than once.
            this.children.add(child);
            return this;
        }

        public FieldInfo build() {
            return new FieldInfo(this);
        }
    }
}
