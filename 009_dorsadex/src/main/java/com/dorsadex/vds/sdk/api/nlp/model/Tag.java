/*
 * Declares a markup tag element with a name and an attribute map, and a fluent Descriptor from
 * descriptor() that sets both in one chain.
 */
package com.dorsadex.vds.sdk.api.nlp.model;

import java.util.Map;

/**
 * A markup tag of the source text with its attributes.
 */
public interface Tag extends Element {

    String getName();

    Map<String, String> getAttributes();

    static Descriptor descriptor() {
        return new Descriptor();
    }

    class Descriptor extends ElementDescriptor<Tag, Descriptor> {
        private String name;
        /**
         * Null until setAttributes is called.
         */
        private Map<String, String> attributes;

        protected Descriptor() {
        }

        public String getName() {
            return name;
        }

        public Descriptor setName(String name) {
            this.name = name;
            return this;
        }

        public Map<String, String> getAttributes() {
            return attributes;
        }

        /**
         * Stores the caller's map itself, not a copy, so later changes the caller makes to it show
         * through getAttributes.
         */
        public Descriptor setAttributes(Map<String, String> attributes) {
            this.attributes = attributes;
            return this;
        }
    }
}
