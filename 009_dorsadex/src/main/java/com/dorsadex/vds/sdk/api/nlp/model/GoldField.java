/*
 * Gold field element described by a name, a value and attributes. Unlike Field, its attribute
 * values are typed Object, so any type can be stored, and it has no score.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An expected (gold) field value of a training document, with the attributes of its source tag.
 */
public interface GoldField extends Element {

    String getName();

    String getValue();

    Map<String, Object> getAttributes();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<GoldField, Descriptor> {
        private String name;
        private String value;
        /**
         * Starts empty and is only added to, never replaced, so it is never null.
         */
        private Map<String, Object> attributes = new HashMap<>();

        protected Descriptor() {
        }

        public String getName() {
            return name;
        }

        public Descriptor setName(String name) {
            this.name = name;
            return this;
        }

        public String getValue() {
            return value;
        }

        public Descriptor setValue(String value) {
            this.value = value;
            return this;
        }

        public Map<String, Object> getAttributes() {
            // Returns the live map, so changes made through it reach the descriptor.
            return attributes;
        }

        public Descriptor setAttribute(String name, Object value) {
            // The same name given twice keeps the last value. Values are stored as given,
            // including null, which HashMap accepts.
            this.attributes.put(name, value);
            return this;
        }
    }
}
